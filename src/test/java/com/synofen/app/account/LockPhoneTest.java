package com.synofen.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.BindSecretPhoneActivity;
import com.synofen.app.ui.activity.FindSecretPwdActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.PswdSetActivity;
import com.synofen.app.ui.activity.UnbindActivity;
import com.synofen.app.ui.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 17: the privacy lock's phone. The device's account, which has no number, binds one while
 * setting the lock; an account that forgot its password recovers it with the code sent to its
 * number; the number is unbound from the lock's close screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LockPhoneTest {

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
    public void settingTheLockBindsAPhone() throws Exception {
        PswdSetActivity set = setPasswordOnDeviceAccount("1357");
        BindSecretPhoneActivity bind = AppHost.nextScreen(BindSecretPhoneActivity.class);
        bind.et_mobile.setText("13933330000");
        AppHost.tap(bind.tv_send_code);
        AppHost.waitFor("the code", () -> "已经向13933330000发送一条验证信息".equals(bind.tv_code.getText().toString()));
        bind.et_auth_code.setText(server.smsCode("13933330000"));
        AppHost.idle(600);
        AppHost.tap(bind.btn_confirm);
        AppHost.waitFor("the bind", bind::isFinishing);
        returnTo(set, bind);

        assertTrue(set.isFinishing());
        assertEquals("成功打开隐私锁", AppHost.lastToast());
        assertTrue(AppPrefs.isPrefSecretState());
        assertTrue(AppPrefs.isPrefBindState());
        assertEquals("13933330000", AppPrefs.getUserBindMobile());
        Store.User user = server.user((int) AppPrefs.getUserId());
        assertEquals("13933330000", user.mobile);
        assertEquals(1, user.secretLock);
        assertEquals("1357", user.secretPwd);
    }

    @Test
    public void numberOfAnotherAccountIsRefused() throws Exception {
        setPasswordOnDeviceAccount("1357");
        BindSecretPhoneActivity bind = AppHost.nextScreen(BindSecretPhoneActivity.class);
        bind.et_mobile.setText("13800000001");
        AppHost.tap(bind.tv_send_code);
        AppHost.waitFor("the answer", () -> "该手机已绑定".equals(AppHost.lastToast()));

        assertNull("no code was sent", server.smsCode("13800000001"));
        assertFalse(bind.isFinishing());
        assertFalse(AppPrefs.isPrefSecretState());
        assertEquals(0, server.user((int) AppPrefs.getUserId()).secretLock);
    }

    @Test
    public void forgottenPasswordIsRecoveredWithTheCode() throws Exception {
        PswdSetActivity close = closeScreenOfLockedAccount();
        AppHost.tap(close.tvContent);
        FindSecretPwdActivity find = AppHost.nextScreen(FindSecretPwdActivity.class);
        assertEquals("13800000001", ((TextView) find.findViewById(R.id.tv_mobile)).getText().toString());
        AppHost.idle(600);
        AppHost.tap(find.tv_send_code);
        AppHost.waitFor("the code", () -> server.smsCode("13800000001") != null);
        find.et_auth_code.setText(server.smsCode("13800000001"));
        AppHost.idle(600);
        AppHost.tap(find.btn_confirm);
        AppHost.waitFor("the code to be checked", find::isFinishing);
        returnTo(close, find);
        AppHost.waitFor("the lock to be opened", close::isFinishing);

        assertEquals("已关闭隐私锁", AppHost.lastToast());
        assertFalse(AppPrefs.isPrefSecretState());
        assertEquals("", AppPrefs.getPrefSecretPswd());
        assertEquals(0, server.user(200001).secretLock);
        assertEquals("the number stays", "13800000001", server.user(200001).mobile);
    }

    @Test
    public void phoneIsUnboundFromTheCloseScreen() throws Exception {
        PswdSetActivity close = closeScreenOfLockedAccount();
        AppHost.tap(close.tvUnbind);
        UnbindActivity unbind = AppHost.nextScreen(UnbindActivity.class);
        AppHost.idle(600);
        AppHost.draw(unbind.getWindow().getDecorView(), "unbind");
        AppHost.tap(unbind.tv_send_code);
        AppHost.waitFor("the code", () -> server.smsCode("13800000001") != null);
        ((EditText) unbind.findViewById(R.id.et_auth_code)).setText(server.smsCode("13800000001"));
        AppHost.idle(600);
        AppHost.tap(unbind.btn_confirm);
        AppHost.waitFor("the unbind", unbind::isFinishing);

        assertEquals("解除绑定成功", AppHost.toasts().get(AppHost.toasts().size() - 1));
        assertFalse(AppPrefs.isPrefBindState());
        assertEquals("", AppPrefs.getUserBindMobile());
        assertFalse(AppPrefs.isPrefSecretState());
        assertNull(server.user(200001).mobile);
        assertEquals(0, server.user(200001).secretLock);
    }

    /** The device's account turns the lock on in the Me page and types a password twice. */
    private PswdSetActivity setPasswordOnDeviceAccount(String password) throws Exception {
        MainActivity main = AppHost.home();
        assertFalse(AppPrefs.isPrefBindState());
        MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
        AppHost.tap(me.mSvSecret.findViewById(R.id.back_fl));
        PswdSetActivity set = AppHost.nextScreen(PswdSetActivity.class);
        set.pvPswd.setPassword(password);
        AppHost.idle(300);
        set.pvPswd.setPassword(password);
        AppHost.idle();
        return set;
    }

    /** An account locked on another device (with its number) logs in here and turns the Me page's lock switch off. */
    private PswdSetActivity closeScreenOfLockedAccount() throws Exception {
        MainActivity main = AppHost.home();
        Store.User user = server.user(200001);
        user.secretLock = 1;
        user.secretPwd = "2468";
        AppHost.logIn(server, "13800000001");
        MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
        // back on the Me page (the host resumes it when the login screen closes)
        me.onResume();
        AppHost.idle(300);
        assertTrue(me.mSvSecret.isChecked());
        AppHost.tap(me.mSvSecret.findViewById(R.id.back_fl));
        PswdSetActivity close = AppHost.nextScreen(PswdSetActivity.class);
        assertEquals("关闭密码", close.tvTitle.getText().toString());
        AppHost.idle(600);
        return close;
    }

    /** The screen that opened another for a result hears its result. */
    private static void returnTo(Activity caller, Activity done) {
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        AppHost.idle();
    }
}
