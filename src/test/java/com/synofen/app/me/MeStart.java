package com.synofen.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.SplashActivity;
import com.synofen.app.ui.fragment.MineFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The way a user reaches the Me page in the me jobs' tests: the launcher starts the app as the
 * host does (StartAppTest), the splash signs the device in, the first start shows the welcome
 * pages and the next start reaches home; then the bottom bar's last tab opens MineFragment.
 */
final class MeStart {

    private MeStart() {
    }

    /** Starts the launcher and follows the screens the app opens until none follows. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity current = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 20000) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
                quietSince = System.currentTimeMillis();
            } else if (current.getClass() != SplashActivity.class && System.currentTimeMillis() - quietSince > 3000) {
                break;
            }
        }
        return current;
    }

    /** The second start from the launcher, after the welcome pages of the first: home. */
    static MainActivity home() throws Exception {
        launch();
        Activity second = launch();
        assertEquals(MainActivity.class, second.getClass());
        return (MainActivity) second;
    }

    /** Taps the last tab of the bottom bar ("我的") and answers the Me page it shows. */
    static MineFragment openMeTab(MainActivity main) {
        ViewGroup strip = (ViewGroup) main.tlBottom.getChildAt(0);
        ViewGroup tab = (ViewGroup) strip.getChildAt(4);
        assertEquals("我的", ((TextView) tab.getChildAt(0)).getText().toString());
        tab.performClick();
        idle();
        assertEquals(4, main.customVp.getCurrentItem());
        return (MineFragment) main.fragments.get(4);
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next screen the app started, which must be of this class, started as the host does. */
    static <T extends Activity> T startNext(Class<T> cls) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("a screen was started", next != null && next.getComponent() != null);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return cls.cast(start(next));
    }

    static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets answers arrive until the condition holds, at most 5 s. */
    static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle();
        }
        return true;
    }

    /** The visible texts under a view, after the screen is laid out at 720x1280. */
    static java.util.List<String> shownTexts(Activity activity, android.view.View under) {
        android.view.View root = activity.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(under, texts);
        return texts;
    }

    private static void collect(android.view.View view, java.util.List<String> texts) {
        if (view.getVisibility() != android.view.View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Text of the latest toast (the app's toasts carry their own view with toast_tv). */
    static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView tv = toast.getView().findViewById(com.synofen.app.R.id.toast_tv);
            if (tv != null) {
                return tv.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
