package com.synofen.app.account;

import static com.synofen.app.AppHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.SettingActivity;
import com.synofen.app.ui.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;
import user.session.AppPrefs;

/** Job 14: a logged-in user logs out with the settings screen's btn_quit (reached from the Me page, which then shows the login button instead of the account); logged out, the same button opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private final List<LoginEvent> loginEvents = new ArrayList<>();

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        loginEvents.add(event);
    }

    @Test
    public void quitOnSettingsLogsOut() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            AppHost.logIn(server, "13811112222");
            MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
            String id = "ID：" + AppPrefs.getUserId();
            AppHost.waitFor("the account on the Me page", () -> AppHost.texts(main, me.getView()).contains(id));
            String name = me.tvName.getText().toString();
            AppHost.tap(me.getView().findViewById(R.id.smi_mine));
            SettingActivity settings = AppHost.nextScreen(SettingActivity.class);
            Button quit = settings.findViewById(R.id.btn_quit);
            assertEquals("退出登录", quit.getText().toString());
            EventBus.getDefault().register(this);

            AppHost.tap(quit);
            idle(300);

            assertFalse(AppPrefs.isUserLoggedIn());
            assertFalse(AppPrefs.isYmLoginState());
            assertEquals("", AppPrefs.getYmUserToken());
            assertEquals("the next login offers the number", "13811112222", AppPrefs.getLastLoginMobile());
            assertEquals("登录", quit.getText().toString());
            assertTrue(AppHost.toasts().contains("退出成功"));
            assertEquals("the screens hear of the logout", 1, loginEvents.stream().filter(e -> e.state == 1).count());
            assertFalse("the Me page no longer shows the account", AppHost.texts(main, me.getView()).contains(id));
            assertFalse(AppHost.texts(main, me.getView()).contains(name));
            assertTrue(me.mIvLoginMobileBig.isShown());
        } finally {
            EventBus.getDefault().unregister(this);
            server.stop();
        }
    }

    @Test
    public void loginOnSettingsOpensTheLoginScreenOnceLoggedOut() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
            AppHost.tap(me.getView().findViewById(R.id.smi_mine));
            SettingActivity settings = AppHost.nextScreen(SettingActivity.class);
            Button quit = settings.findViewById(R.id.btn_quit);
            AppHost.tap(quit);
            idle(300);
            assertEquals("登录", quit.getText().toString());

            AppHost.tap(quit);
            LoginActivity login = AppHost.nextScreen(LoginActivity.class);
            assertFalse(login.isFinishing());
            assertFalse(AppPrefs.isUserLoggedIn());
        } finally {
            server.stop();
        }
    }
}
