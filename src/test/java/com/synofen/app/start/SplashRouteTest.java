package com.synofen.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.GiftCache;
import standin.server.BackendServer;
import user.session.AppPrefs;

/**
 * Job 3: after the splash's ad configuration, a non-member sees the splash ad (the ad network's
 * splash in the ad container, by the weights of the ad configuration) and then home; a member (VIP)
 * sees the recommended picture set of the content server instead, with a skip countdown, and a tap
 * on it opens that set.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRouteTest {

    @Test
    public void aNonMemberSeesTheSplashAdThenHome() throws Exception {
        BackendServer server = AppHost.start();
        try {
            AppHost.launch();
            SplashActivity splash = startLauncher();
            AppHost.waitFor("the splash ad", () -> splash.mAdContainerLayout.getChildCount() > 0);
            Activity last = AppHost.follow(splash);
            assertEquals(MainActivity.class, last.getClass());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aMemberSeesTheRecommendedSetAndATapOpensIt() throws Exception {
        BackendServer server = AppHost.start();
        try {
            AppHost.logIn(server, "13800000001");
            assertTrue("the account is a member", AppPrefs.isMmVipState());
            SplashActivity splash = startLauncher();
            AppHost.waitFor("the recommended set", () -> splash.recommandFl.getVisibility() == View.VISIBLE
                    && splash.tv_skip.getText().toString().startsWith("跳过 "));
            assertEquals(0, splash.mAdContainerLayout.getChildCount());
            assertEquals(3001, GiftCache.currentArticle.getApid());

            AppHost.tap(splash.recommandFl);
            PicDetailActivity detail = AppHost.nextScreen(PicDetailActivity.class);
            assertEquals(3, detail.getIntent().getIntExtra("type", 0));
            assertTrue(splash.isFinishing());
        } finally {
            server.stop();
        }
    }

    private static SplashActivity startLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return (SplashActivity) AppHost.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }
}
