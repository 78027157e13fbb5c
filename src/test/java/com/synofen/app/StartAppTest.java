package com.synofen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.activity.SplashActivity;
import com.synofen.app.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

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
        watchScreens();
        try {
            Activity first = AppHost.launch();
            assertEquals(WelcomeActivity.class, first.getClass());
            Activity second = AppHost.launch();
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
        watchScreens();
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppHost.launch();
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mm://com.synofen.app?type=1&id=3002"))
                    .setClassName(app, SplashActivity.class.getName());
            Activity last = AppHost.follow(AppHost.start(link));
            assertEquals(PicDetailActivity.class, last.getClass());
            assertEquals(3002, last.getIntent().getIntExtra("apid", 0));
            assertTrue(reached.contains(MainActivity.class));
        } finally {
            server.stop();
        }
    }

    /** Records, prints and draws each screen the host shows. */
    private void watchScreens() {
        AppHost.onScreen = activity -> {
            reached.add(activity.getClass());
            try {
                show(activity, reached.size());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
    }

    private static void show(Activity activity, int index) throws Exception {
        List<String> texts = AppHost.texts(activity, null);
        System.out.println("[screen " + index + "] " + activity.getClass().getName() + " " + texts);
        AppHost.draw(activity.getWindow().getDecorView(), index + "-" + activity.getClass().getSimpleName());
    }
}
