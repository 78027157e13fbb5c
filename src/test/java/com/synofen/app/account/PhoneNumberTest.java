package com.synofen.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.BindPhoneActivity;
import com.synofen.app.ui.activity.ChangePhoneActivity;
import com.synofen.app.ui.activity.ChangePhoneCodeActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;
import user.session.AppPrefs;

/**
 * Job 15: from the Me page's phone entry the device's account binds a number; an account with a
 * number changes it (the code sent to the old number, then the new number and its code).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberTest {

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
    public void deviceAccountBindsANumber() throws Exception {
        MainActivity main = AppHost.home();
        assertEquals("", AppPrefs.getUserBindMobile());
        AppHost.openTab(main, 4, MineFragment.class);
        AppHost.tap(main.findViewById(R.id.smi_bind));
        BindPhoneActivity bind = AppHost.nextScreen(BindPhoneActivity.class);

        enterNumberAndCode(bind, "13911110000");
        AppHost.tap(bind.findViewById(R.id.tv_bind));
        AppHost.waitFor("the bind", bind::isFinishing);

        assertEquals("绑定成功", AppHost.lastToast());
        assertEquals("13911110000", AppPrefs.getUserBindMobile());
        assertTrue(AppPrefs.isPrefBindState());
        assertEquals("13911110000", server.user((int) AppPrefs.getUserId()).mobile);
    }

    @Test
    public void accountChangesItsNumber() throws Exception {
        MainActivity main = AppHost.home();
        AppHost.logIn(server, "13800000001");
        AppHost.openTab(main, 4, MineFragment.class);
        AppHost.idle(600);
        AppHost.tap(main.findViewById(R.id.smi_bind));
        ChangePhoneActivity change = AppHost.nextScreen(ChangePhoneActivity.class);
        assertEquals("账号已安全绑定，手机尾号***1", ((TextView) change.findViewById(R.id.tv_title)).getText().toString());

        AppHost.tap(change.findViewById(R.id.tv_change));
        ChangePhoneCodeActivity oldNumber = AppHost.nextScreen(ChangePhoneCodeActivity.class);
        AppHost.idle(600);
        AppHost.idle(600);
        AppHost.tap(oldNumber.findViewById(R.id.tv_send_code));
        AppHost.waitFor("the code to the old number", () -> server.smsCode("13800000001") != null);
        ((EditText) oldNumber.findViewById(R.id.et_phone_code)).setText(server.smsCode("13800000001"));
        AppHost.idle(600);
        AppHost.tap(oldNumber.findViewById(R.id.tv_next));
        BindPhoneActivity bind = AppHost.nextScreen(BindPhoneActivity.class);

        enterNumberAndCode(bind, "13722220000");
        AppHost.tap(bind.findViewById(R.id.tv_bind));
        AppHost.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppHost.tap(confirm.findViewById(R.id.right_tv));
        AppHost.waitFor("the change", bind::isFinishing);

        assertEquals("换绑成功", AppHost.lastToast());
        assertEquals("13722220000", AppPrefs.getUserBindMobile());
        assertEquals("13722220000", server.user(200001).mobile);
        assertTrue("the account stays logged in", AppPrefs.isUserLoggedIn());
        assertTrue(change.isFinishing());
    }

    @Test
    public void wrongCodeForTheOldNumberGoesNoFurther() throws Exception {
        MainActivity main = AppHost.home();
        AppHost.logIn(server, "13800000001");
        AppHost.openTab(main, 4, MineFragment.class);
        AppHost.tap(main.findViewById(R.id.smi_bind));
        AppHost.tap(AppHost.nextScreen(ChangePhoneActivity.class).findViewById(R.id.tv_change));
        ChangePhoneCodeActivity oldNumber = AppHost.nextScreen(ChangePhoneCodeActivity.class);
        AppHost.idle(600);
        AppHost.tap(oldNumber.findViewById(R.id.tv_send_code));
        AppHost.waitFor("the code to the old number", () -> server.smsCode("13800000001") != null);
        String wrong = server.smsCode("13800000001").equals("0000") ? "1111" : "0000";
        ((EditText) oldNumber.findViewById(R.id.et_phone_code)).setText(wrong);
        AppHost.idle(600);
        AppHost.tap(oldNumber.findViewById(R.id.tv_next));
        AppHost.waitFor("the answer", () -> "验证码有误，请重新输入".equals(AppHost.lastToast()));

        AppHost.idle(300);
        assertTrue(!oldNumber.isFinishing());
        assertEquals("13800000001", server.user(200001).mobile);
        assertEquals("13800000001", AppPrefs.getUserBindMobile());
    }

    /** Types the number, asks for the code, and types the code the server sent to it. */
    private void enterNumberAndCode(BindPhoneActivity bind, String phone) {
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        AppHost.idle(600);
        AppHost.tap(bind.findViewById(R.id.tv_send_code));
        AppHost.waitFor("the code", () -> server.smsCode(phone) != null);
        assertNotNull(server.smsCode(phone));
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.smsCode(phone));
        AppHost.idle(600);
    }
}
