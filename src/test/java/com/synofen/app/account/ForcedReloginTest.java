package com.synofen.app.account;

import static com.synofen.app.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.synofen.app.AppHost;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.SplashActivity;
import com.synofen.app.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import standin.server.AccountRoutes;
import standin.server.BackendServer;
import user.session.AppPrefs;

/**
 * Job 13: the account signs in on another device; the content backend answers its old token with
 * 1401 and the live backend with 104 from every route, so the app drops the login and says why,
 * whether it is open at the time or starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedReloginTest {

    @Test
    public void signInElsewhereWhileTheAppIsOpenLogsThisDeviceOut() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            AppHost.logIn(server, "13722223333");
            AccountRoutes.signInElsewhere(server, (int) AppPrefs.getUserId());

            // the user opens the Me page: whichever backend answers the old token first (the content backend's
            // 1401 to the feedback count, or the live backend's 104 to the account's info the login still loads)
            // ends the session with its notice
            AppHost.openTab(main, 4, MineFragment.class);
            waitFor("the session to end", () -> !AppPrefs.isUserLoggedIn() && !AppPrefs.isYmLoginState());
            List<String> notices = Arrays.asList("您的账号已在其它设备上登录", "您的账号在另一台设备上登录，如非本人操作，请及时修改密码");
            waitFor("the notice", () -> AppHost.toasts().stream().anyMatch(notices::contains));
            // the lists the Me page goes on loading with no token clear it quietly
            AppHost.idle(2000);
            List<String> toasts = AppHost.toasts();
            assertFalse("no token is taken for a broken one: " + toasts, toasts.contains("token异常"));
            assertEquals("", AppPrefs.getYmUserToken());
        } finally {
            server.stop();
        }
    }

    @Test
    public void signInElsewhereLogsThisDeviceOut() throws Exception {
        BackendServer server = AppHost.start();
        try {
            AppHost.logIn(server, "13722223333");
            int uid = (int) AppPrefs.getUserId();
            String oldToken = AppPrefs.getYmUserToken();
            AccountRoutes.signInElsewhere(server, uid);

            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            waitFor("the session to end", () -> !AppPrefs.isUserLoggedIn());

            assertTrue(AppHost.toasts().contains("您的账号在另一台设备上登录，如非本人操作，请及时修改密码"));
            assertFalse(AppPrefs.isYmLoginState());
            assertNotEquals(oldToken, AppPrefs.getLoginToken());
            assertEquals("13722223333", AppPrefs.getLastLoginMobile());
            // the start goes on with a session of this device's own
            waitFor("a new session", () -> server.userByToken(AppPrefs.getLoginToken()) != null);
            assertNotEquals(uid, server.userByToken(AppPrefs.getLoginToken()).uid);
        } finally {
            server.stop();
        }
    }
}
