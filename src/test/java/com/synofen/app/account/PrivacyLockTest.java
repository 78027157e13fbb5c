package com.synofen.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.PswdSetActivity;
import com.synofen.app.ui.activity.SplashActivity;
import com.synofen.app.ui.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 16: the privacy lock. An account with a phone sets a password with the Me page's lock
 * switch and turns it off again with the password; with the lock on, the app asks for the
 * password when it starts, and a wrong one opens the public version.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyLockTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void setAndTurnOffOnTheMePage() throws Exception {
        MainActivity main = AppHost.home();
        AppHost.logIn(server, "13800000001");
        MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
        assertFalse(me.mSvSecret.isChecked());

        AppHost.tap(me.mSvSecret.findViewById(R.id.back_fl));
        PswdSetActivity set = AppHost.nextScreen(PswdSetActivity.class);
        assertEquals("设置密码", set.tvTitle.getText().toString());
        set.pvPswd.setPassword("2580");
        AppHost.idle(300);
        assertEquals("验证您的新密码", set.tvTip.getText().toString());
        set.pvPswd.setPassword("2580");
        AppHost.waitFor("the lock to be set", set::isFinishing);

        assertEquals("成功打开隐私锁", AppHost.lastToast());
        assertTrue(AppPrefs.isPrefSecretState());
        assertEquals("2580", AppPrefs.getPrefSecretPswd());
        Store.User user = server.user(200001);
        assertEquals(1, user.secretLock);
        assertEquals("2580", user.secretPwd);

        // back on the Me page (the host resumes it when the password screen closes)
        me.onResume();
        AppHost.idle(300);
        assertTrue("the switch shows the lock", me.mSvSecret.isChecked());
        AppHost.tap(me.mSvSecret.findViewById(R.id.back_fl));
        PswdSetActivity off = AppHost.nextScreen(PswdSetActivity.class);
        assertEquals("关闭密码", off.tvTitle.getText().toString());
        off.pvPswd.setPassword("2580");
        AppHost.waitFor("the lock to be turned off", off::isFinishing);

        assertEquals("已关闭隐私锁", AppHost.lastToast());
        assertFalse(AppPrefs.isPrefSecretState());
        assertEquals(0, server.user(200001).secretLock);
        assertNull(server.user(200001).secretPwd);
    }

    @Test
    public void startAsksForThePassword() throws Exception {
        lockedAccountStartsAgain("2580");
        PswdSetActivity enter = AppHost.nextScreen(PswdSetActivity.class);
        assertEquals("输入密码", enter.tvTitle.getText().toString());
        enter.pvPswd.setPassword("2580");
        AppHost.waitFor("the password to be taken", enter::isFinishing);
        Activity home = AppHost.follow(returnTo(enter));

        assertEquals(MainActivity.class, home.getClass());
        assertTrue(AppPrefs.isPrefInputSecretState());
        assertEquals(200001, server.userByToken(AppPrefs.getAuthToken()).uid);
    }

    @Test
    public void wrongPasswordAtStartOpensThePublicVersion() throws Exception {
        lockedAccountStartsAgain("2580");
        PswdSetActivity enter = AppHost.nextScreen(PswdSetActivity.class);
        enter.pvPswd.setPassword("1111");
        AppHost.waitFor("the password to be taken", enter::isFinishing);
        Activity home = AppHost.follow(returnTo(enter));

        assertEquals(MainActivity.class, home.getClass());
        assertFalse("the app shows its public version", AppPrefs.isPrefInputSecretState());
        assertNotEquals("the session is the device's, not the account's",
                200001, server.userByToken(AppPrefs.getAuthToken()).uid);
        assertTrue("the lock itself stays", AppPrefs.isPrefSecretState());
    }

    private Activity splash;

    /** The account (locked with this password on another device) logs in here, and the app starts again. */
    private void lockedAccountStartsAgain(String password) throws Exception {
        AppHost.home();
        Store.User user = server.user(200001);
        user.secretLock = 1;
        user.secretPwd = password;
        AppHost.logIn(server, "13800000001");
        assertTrue(AppPrefs.isPrefSecretState());
        Application app = RuntimeEnvironment.getApplication();
        splash = AppHost.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(SplashActivity.class, splash.getClass());
    }

    /** The splash hears that the password screen it opened for a result is done. */
    private Activity returnTo(Activity done) {
        shadowOf(splash).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        return splash;
    }
}
