package com.synofen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.activity.SplashActivity;
import com.synofen.app.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/**
 * The start command (README): the backend stand-in starts, the app's settings point at it, and the
 * launcher starts the app the way the host does. Each screen the app reaches by itself is printed
 * (activity and visible texts) and drawn into target/screens/. The first start goes from the splash
 * to the welcome pages; the second start, from the launcher again, goes from the splash to home.
 * A deep link (mm://com.synofen.app?type=..&id=..) is kept by the splash and opened from home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    private final List<Class<?>> reached = new ArrayList<>();

    @Test
    public void firstStartShowsWelcomeAndTheNextStartReachesHome() throws Exception {
        BackendServer server = AppHost.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity first = launch(app);
            assertEquals(WelcomeActivity.class, first.getClass());
            Activity second = launch(app);
            assertEquals(MainActivity.class, second.getClass());
            assertEquals(SplashActivity.class, reached.get(0));
            assertTrue("the splash signed the device in on the server", server.appOpens() > 0);
            assertEquals("the IM pair the server issued was accepted", StatusCode.LOGINED, NIMClient.getStatus());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aDeepLinkOpensItsScreenOnceHomeIsUp() throws Exception {
        BackendServer server = AppHost.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            launch(app);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mm://com.synofen.app?type=1&id=3002"))
                    .setClassName(app, SplashActivity.class.getName());
            Activity last = follow(app, start(link));
            assertEquals(PicDetailActivity.class, last.getClass());
            assertEquals(3002, last.getIntent().getIntExtra("apid", 0));
            assertTrue(reached.contains(MainActivity.class));
        } finally {
            server.stop();
        }
    }

    /** Starts the launcher activity and follows the screens the app opens until none follows. */
    private Activity launch(Application app) throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(app, start(intent));
    }

    private Activity follow(Application app, Activity current) throws Exception {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 20000) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
                quietSince = System.currentTimeMillis();
            } else if (!current.isFinishing()) {
                // the current screen waits; give late answers a moment, then stop
                if (current.getClass() != SplashActivity.class && System.currentTimeMillis() - quietSince > 3000) break;
            }
        }
        return current;
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        reached.add(cls);
        show(activity, reached.size());
        return activity;
    }

    private static void show(Activity activity, int index) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[screen " + index + "] " + activity.getClass().getName() + " " + texts);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, index + "-" + activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
