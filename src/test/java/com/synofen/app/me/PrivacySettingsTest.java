package com.synofen.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.PrivacySettingActivity;
import com.synofen.app.ui.fragment.MineFragment;
import com.synofen.app.widget.YmSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 84: privacy settings. From the Me page's privacy entry the user sees the account's switches
 * from the server, turns one on (stored on the server, the switch shows it), and tries the
 * members-only one without membership: the app shows the membership prompt and nothing changes.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsTest {

    @Test
    public void aSwitchTurnedOnIsStoredAndTheMembersOnlyOneAsksForMembership() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            Store.User user = server.user((int) AppPrefs.getUserId());
            MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
            AppHost.tap(me.getView().findViewById(R.id.smi_privilege));
            PrivacySettingActivity privacy = AppHost.nextScreen(PrivacySettingActivity.class);
            AppHost.waitFor("the switches", () -> privacy.adapter.getData().size() == 2);
            List<String> shown = AppHost.texts(privacy, privacy.mRvPrivacy);
            assertTrue(shown.toString(), shown.contains("隐身访问"));
            assertTrue(shown.toString(), shown.contains("关闭飘屏"));
            YmSwitchView hidden = switchAt(privacy, 0);
            assertFalse(hidden.isChecked());

            AppHost.tap(hidden.backLayout);
            AppHost.waitFor("the switch stored", () -> Integer.valueOf(1).equals(user.secrecy.get(1)));
            AppHost.waitFor("the switch turned on", hidden::isChecked);
            assertEquals(1, privacy.adapter.getData().get(0).getStatus());

            // without membership the floating screen cannot be closed
            AppHost.tap(switchAt(privacy, 1).backLayout);
            AppHost.waitFor("the membership prompt", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing());
            Dialog prompt = ShadowDialog.getLatestDialog();
            List<String> asked = AppHost.texts(privacy, prompt.getWindow().getDecorView());
            assertTrue(asked.toString(), asked.contains("当前功能需开通VIP，请前往开通"));
            assertNull(user.secrecy.get(13));
            assertFalse(switchAt(privacy, 1).isChecked());
            assertEquals(0, privacy.adapter.getData().get(1).getStatus());
        } finally {
            server.stop();
        }
    }

    private static YmSwitchView switchAt(PrivacySettingActivity privacy, int position) {
        AppHost.texts(privacy, null);
        return (YmSwitchView) privacy.mRvPrivacy.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sv_switch);
    }
}
