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
import com.synofen.app.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.BackendServer;
import user.session.AppPrefs;

/**
 * Job 7: a number with two accounts logs in; the app lists them (AccountSelectActivity, request
 * 103) and logs in to the one the user picks.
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
}
