package com.synofen.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.db.utils.SyncUtils;
import com.synofen.app.ui.activity.AccountSelectActivity;
import com.synofen.app.ui.activity.BindPhoneActivity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.server.BackendServer;
import user.session.AppPrefs;

/**
 * Job 7: a number with two accounts logs in; the app lists them (AccountSelectActivity, request
 * 103), each with its last login, and logs in to the one the user picks. A number the device's
 * account bound lists that account (its last login today) beside the number's own.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSelectTest {

    @Test
    public void pickedAccountIsLoggedIn() throws Exception {
        BackendServer server = AppHost.start();
        try {
            AppHost.home();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.et_phone)).setText("13800000002");
            TextView sendCode = login.findViewById(R.id.tv_send_code);
            AppHost.tap(sendCode);
            AppHost.waitFor("the code", () -> !sendCode.isEnabled());
            ((EditText) login.findViewById(R.id.et_code)).setText(server.smsCode("13800000002"));
            AppHost.tap(login.findViewById(R.id.tv_login));

            AccountSelectActivity select = AppHost.nextScreen(AccountSelectActivity.class);
            List<String> shown = AppHost.texts(select, select.mRvAccount);
            assertTrue(shown.toString(), shown.contains("阿木") && shown.contains("阿木小号"));
            assertTrue("each account's last login", shown.contains("最近登录:2024-06-01") && shown.contains("最近登录:2024-05-20"));
            View second = null;
            for (int i = 0; i < select.mRvAccount.getChildCount(); i++) {
                View row = select.mRvAccount.getChildAt(i);
                if (AppHost.texts(select, row).contains("阿木小号")) {
                    second = row;
                }
            }
            AppHost.tap(second);
            assertTrue(select.isFinishing());
            shadowOf(login).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
            AppHost.waitFor("the login", login::isFinishing);
            AppHost.waitFor("the sync after the login", () -> SyncUtils.eventSended);

            assertEquals(200003, AppPrefs.getUserId());
            assertEquals(200003, server.userByToken(AppPrefs.getAuthToken()).uid);
            assertEquals(200003, server.userByToken(AppPrefs.getYmUserToken()).uid);
            assertEquals("阿木小号", AppPrefs.getUserName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aNumberBoundOnThisDeviceListsBothAccountsWithTheirLastLogins() throws Exception {
        BackendServer server = AppHost.start();
        try {
            // the device's account binds 晴天's number from the Me page
            MainActivity main = AppHost.home();
            String device = AppPrefs.getUserName();
            AppHost.openTab(main, 4, MineFragment.class);
            AppHost.tap(main.findViewById(R.id.smi_bind));
            BindPhoneActivity bind = AppHost.nextScreen(BindPhoneActivity.class);
            ((EditText) bind.findViewById(R.id.et_phone)).setText("13800000001");
            AppHost.idle(600);
            AppHost.tap(bind.findViewById(R.id.tv_send_code));
            AppHost.waitFor("the code", () -> server.smsCode("13800000001") != null);
            ((EditText) bind.findViewById(R.id.et_code)).setText(server.smsCode("13800000001"));
            AppHost.idle(600);
            AppHost.tap(bind.findViewById(R.id.tv_bind));
            AppHost.waitFor("the bind", bind::isFinishing);

            // logging in with the number lists both accounts, each with its last login
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
            TextView sendCode = login.findViewById(R.id.tv_send_code);
            AppHost.tap(sendCode);
            AppHost.waitFor("the code", () -> !sendCode.isEnabled());
            ((EditText) login.findViewById(R.id.et_code)).setText(server.smsCode("13800000001"));
            AppHost.tap(login.findViewById(R.id.tv_login));
            AccountSelectActivity select = AppHost.nextScreen(AccountSelectActivity.class);
            List<String> shown = AppHost.texts(select, select.mRvAccount);
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            assertTrue(shown.toString(), shown.contains("晴天") && shown.contains("最近登录:2024-06-03"));
            assertTrue(shown.toString(), shown.contains(device) && shown.contains("最近登录:" + today));
            AppHost.draw(select.getWindow().getDecorView(), "account-picker");
        } finally {
            server.stop();
        }
    }
}
