package com.synofen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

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

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/**
 * The start command (README): the backend stand-in starts, the app's settings point at it, and the
 * launcher starts the app the way the host does. Each screen the app reaches by itself is printed
 * (activity and visible texts) and drawn into target/screens/. The first start goes from the splash
 * to the guide pages, which the user swipes through and leaves by their enter button for home; the
 * next start, from the launcher again, goes from the splash to home.
 * A deep link (mm://com.synofen.app?type=..&id=..) is kept by the splash and opened from home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    private final List<Class<?>> reached = new ArrayList<>();

    @Test
    public void firstStartGoesThroughTheGuideToHome() throws Exception {
        BackendServer server = AppHost.start();
        watchScreens();
        try {
            Activity first = AppHost.launch();
            assertEquals(WelcomeActivity.class, first.getClass());
            assertEquals(SplashActivity.class, reached.get(0));
            assertTrue("the splash signed the device in on the server", server.appOpens() > 0);
            assertEquals("the IM pair the server issued was accepted", StatusCode.LOGINED, NIMClient.getStatus());

            // the user swipes through the three guide pages; only the last one offers the way in
            WelcomeActivity welcome = (WelcomeActivity) first;
            ViewPager guide = AppHost.guidePager(welcome);
            assertEquals(3, guide.getAdapter().getCount());
            for (int page = 0; page < 3; page++) {
                if (page > 0) {
                    AppHost.swipeLeft(guide);
                }
                assertEquals(page, guide.getCurrentItem());
                AppHost.draw(welcome.getWindow().getDecorView(), "guide-page" + (page + 1));
                assertTrue("page " + (page + 1) + " shows its position", AppHost.shown(guide, R.id.iv_position) != null);
                assertEquals("the way in on page " + (page + 1), page == 2, AppHost.shown(guide, R.id.iv_enter) != null);
            }
            AppHost.tap(AppHost.shown(guide, R.id.iv_enter));
            Activity home = AppHost.follow(welcome);
            assertEquals(MainActivity.class, home.getClass());
            assertTrue(welcome.isFinishing());

            // the guide is shown once: the next start goes from the splash straight home
            reached.clear();
            assertEquals(MainActivity.class, AppHost.launch().getClass());
            assertEquals(SplashActivity.class, reached.get(0));
            assertFalse(reached.contains(WelcomeActivity.class));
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
