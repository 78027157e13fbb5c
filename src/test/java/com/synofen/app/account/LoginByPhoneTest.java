package com.synofen.app.account;

import static com.synofen.app.AppHost.idle;
import static com.synofen.app.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/** Job 6: log in on LoginActivity with a phone number and the SMS code the server sent. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPhoneTest {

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
    public void phoneAndSmsCodeLogIn() throws Exception {
        String phone = "13912345678";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(AppPrefs.isUserLoggedIn());

        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        TextView sendCode = login.findViewById(R.id.tv_send_code);
        AppHost.tap(sendCode);
        waitFor("the code to be sent", () -> !sendCode.isEnabled());
        assertNotNull("the server sent a code", server.smsCode(phone));
        assertTrue("the button counts down", sendCode.getText().toString().startsWith("重新获取"));

        ((EditText) login.findViewById(R.id.et_code)).setText(server.smsCode(phone));
        AppHost.tap(login.findViewById(R.id.tv_login));
        waitFor("the login", AppPrefs::isUserLoggedIn);

        Store.User user = server.userByToken(AppPrefs.getAuthToken());
        assertNotNull("the stored token is one the server issued", user);
        assertEquals(phone, user.mobile);
        assertEquals(user.uid, AppPrefs.getUserId());
        assertEquals(phone, AppPrefs.getUserBindMobile());
        assertTrue("the screen closes after the login", login.isFinishing());
    }

    @Test
    public void malformedNumberOrWrongCodeDoesNotLogIn() throws Exception {
        String phone = "1391234";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        TextView sendCode = login.findViewById(R.id.tv_send_code);
        AppHost.tap(sendCode);
        idle(1000);

        assertTrue(AppHost.toasts().contains("手机格式不正确"));
        assertNull(server.smsCode(phone));
        assertTrue(sendCode.isEnabled());

        // a well-formed number gets its code, but the code typed is not the one sent: the server refuses it
        String number = "13912345678";
        ((EditText) login.findViewById(R.id.et_phone)).setText(number);
        AppHost.tap(sendCode);
        waitFor("the code to be sent", () -> !sendCode.isEnabled());
        String wrong = "0000".equals(server.smsCode(number)) ? "1111" : "0000";
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        AppHost.tap(login.findViewById(R.id.tv_login));
        waitFor("the server's answer", () -> AppHost.toasts().contains("验证码超时或手机号输入错误"));

        assertFalse(AppPrefs.isUserLoggedIn());
        assertFalse(login.isFinishing());
    }
}
