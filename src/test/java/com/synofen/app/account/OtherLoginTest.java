package com.synofen.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.base.BaseLoginActivity;
import com.synofen.app.db.utils.SyncUtils;
import com.synofen.app.ui.activity.BindPhoneLoginActivity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.QuickLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * The login screen's other ways in. Job 8: one-click login is not available here, so the screen
 * sends the user to its SMS login. Job 9: QQ / WeChat / Weibo (as the server's config shows them);
 * the platform (the Umeng stand-in) answers cancelled, and the platform's answer, once it comes,
 * logs the joined account in and is kept as the last platform. Job 10: a platform account no
 * account knows binds a phone first. Job 11: quick login with the platform of the last login.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherLoginTest {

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
    public void oneClickLoginFallsBackToTheSmsLogin() throws Exception {
        AppHost.home();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.tap(login.findViewById(R.id.tv_one_key_login));
        AppHost.idle();

        assertEquals("当前网络环境不支持一键登录，请使用验证码登录", AppHost.lastToast());
        assertTrue("the number field takes the input", login.findViewById(R.id.et_phone).hasFocus());
        assertFalse(login.isFinishing());
    }

    @Test
    public void platformLoginCancelledByThePlatform() throws Exception {
        AppHost.home();
        long device = AppPrefs.getUserId();
        // the phone has WeChat (the server's config shows QQ and WeChat, not Weibo)
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.tap(login.findViewById(R.id.iv_wechat));
        AppHost.waitFor("the platform's answer", () -> "授权已取消".equals(AppHost.lastToast()));
        AppHost.tap(login.findViewById(R.id.iv_qq));
        AppHost.idle();

        assertEquals("未安装QQ", AppHost.lastToast());
        assertEquals(device, AppPrefs.getUserId());
        assertFalse(login.isFinishing());
    }

    @Test
    public void platformAccountJoinedToAnAccountLogsIn() throws Exception {
        AppHost.home();
        server.user(200001).openIds.add(BaseLoginActivity.TYPE_WEIXIN + ":wx-open-200001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.sidType = BaseLoginActivity.TYPE_WEIXIN;
        login.loginByPlatformInfo(platformAnswer("wx-open-200001", "晴天", "女"), true);
        AppHost.waitFor("the login", login::isFinishing);
        AppHost.waitFor("the sync after the login", () -> SyncUtils.eventSended);

        assertEquals(200001, AppPrefs.getUserId());
        assertEquals(200001, server.userByToken(AppPrefs.getAuthToken()).uid);
        assertEquals(200001, server.userByToken(AppPrefs.getYmUserToken()).uid);
        assertEquals("13800000001", AppPrefs.getUserBindMobile());
        assertEquals("the platform is kept for the quick login", 2, AppPrefs.getLastLoginType());
        assertTrue(AppHost.toasts().contains("登录成功"));
    }

    @Test
    public void newPlatformAccountBindsAPhone() throws Exception {
        BindPhoneLoginActivity bind = bindPhoneScreenForNewWeiboAccount();
        bind.mEtMobile.setText("13955550000");
        AppHost.tap(bind.sendCodeTv);
        AppHost.waitFor("the code", () -> server.smsCode("13955550000") != null);
        bind.mEtCode.setText(server.smsCode("13955550000"));
        AppHost.idle(600);
        AppHost.tap(bind.findViewById(R.id.tv_login));
        AppHost.waitFor("the login", bind::isFinishing);

        Store.User user = server.userByToken(AppPrefs.getAuthToken());
        assertEquals("13955550000", user.mobile);
        assertEquals("小鱼", user.nickname);
        assertTrue(user.openIds.contains("4:wb-open-77"));
        assertEquals(user.uid, AppPrefs.getUserId());
        assertEquals("13955550000", AppPrefs.getUserBindMobile());
        assertEquals(4, AppPrefs.getLastLoginType());
        assertEquals("登录成功", AppHost.lastToast());
    }

    @Test
    public void malformedNumberOrCodeIsRefused() throws Exception {
        BindPhoneLoginActivity bind = bindPhoneScreenForNewWeiboAccount();
        long device = AppPrefs.getUserId();
        // a number the screen lets through but the server refuses
        bind.mEtMobile.setText("1395555");
        AppHost.tap(bind.sendCodeTv);
        AppHost.waitFor("the server's answer", () -> AppHost.toasts().contains("手机号格式错误"));
        assertNull(server.smsCode("1395555"));

        bind.mEtMobile.setText("13955550000");
        bind.mEtCode.setText("12345");
        AppHost.tap(bind.findViewById(R.id.tv_login));
        AppHost.idle();

        assertEquals("验证码格式不正确", AppHost.lastToast());
        assertFalse(bind.isFinishing());
        assertEquals(device, AppPrefs.getUserId());
        assertNull(server.smsCode("13955550000"));
    }

    @Test
    public void quickLoginWithTheLastPlatform() throws Exception {
        MainActivity main = AppHost.home();
        // the last login on this device was with Weibo, on the login screen
        server.user(200001).openIds.add(BaseLoginActivity.TYPE_SINA + ":wb-open-200001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.sidType = BaseLoginActivity.TYPE_SINA;
        login.loginByPlatformInfo(platformAnswer("wb-open-200001", "晴天", "女"), true);
        AppHost.waitFor("the login", login::isFinishing);
        AppHost.waitFor("the sync after the login", () -> SyncUtils.eventSended);

        QuickLoginActivity quick = (QuickLoginActivity) AppHost.start(new Intent(main, QuickLoginActivity.class));
        assertEquals("你已授权微博登录", quick.mTvDesc.getText().toString());
        AppHost.tap(quick.findViewById(R.id.tv_login));
        AppHost.waitFor("Weibo's answer", () -> "授权已取消".equals(AppHost.lastToast()));
        assertFalse(quick.isFinishing());
        AppHost.tap(quick.findViewById(R.id.tv_other_login));

        AppHost.nextScreen(LoginActivity.class);
        assertTrue(quick.isFinishing());
    }

    /** The login screen hears from Weibo of an account no account here knows: the server asks for a phone. */
    private BindPhoneLoginActivity bindPhoneScreenForNewWeiboAccount() throws Exception {
        AppHost.home();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.sidType = BaseLoginActivity.TYPE_SINA;
        login.loginByPlatformInfo(platformAnswer("wb-open-77", "小鱼", "女"), true);
        BindPhoneLoginActivity bind = AppHost.nextScreen(BindPhoneLoginActivity.class);
        assertTrue(login.isFinishing());
        assertNotEquals(null, bind.openId);
        return bind;
    }

    /** What a platform answers the sign-in with (UMAuthListener.onComplete's map). */
    private Map<String, String> platformAnswer(String openId, String name, String gender) {
        Map<String, String> map = new HashMap<>();
        map.put(BaseLoginActivity.KEY_UID, openId);
        map.put(BaseLoginActivity.KEY_NAME, name);
        map.put(BaseLoginActivity.KEY_GENDER, gender);
        map.put(BaseLoginActivity.KEY_ICON_URL, server.resUrl() + "ym/user/" + openId + ".png");
        return map;
    }
}
