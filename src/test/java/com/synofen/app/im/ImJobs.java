package com.synofen.app.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.SplashActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the IM job tests share: the device signed in the way the start chain signs it in (the
 * launcher's splash, run again after the first start's welcome pages, until home), waiting for
 * answers on the main looper, following started screens and reading what a screen shows.
 */
final class ImJobs {

    private ImJobs() {
    }

    /** Starts the app from its launcher until MainActivity shows (a first start passes the welcome pages once). */
    static MainActivity signIn(Application app) throws Exception {
        for (int start = 0; start < 2; start++) {
            Activity current = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            long quietSince = System.currentTimeMillis();
            while (System.currentTimeMillis() - quietSince < 20000) {
                idle();
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    current = start(next);
                    quietSince = System.currentTimeMillis();
                } else if (current instanceof MainActivity) {
                    return (MainActivity) current;
                } else if (current.getClass() != SplashActivity.class && System.currentTimeMillis() - quietSince > 3000) {
                    break;
                }
            }
        }
        throw new AssertionError("the start chain did not reach MainActivity");
    }

    /** Builds and shows the activity an intent names, as the host does. */
    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits (at most 5 s) until the next screen the app starts is of this class, and shows it. */
    static <T extends Activity> T nextScreen(Application app, Class<T> cls) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                return cls.cast(start(next));
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " was started");
    }

    static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets answers arrive until the condition holds, at most 5 s; returns whether it held. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return condition.getAsBoolean();
    }

    /** The visible texts under a view, after laying out the activity's window at 720x1280. */
    static List<String> texts(Activity activity, View under) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        collect(under == null ? root : under, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
