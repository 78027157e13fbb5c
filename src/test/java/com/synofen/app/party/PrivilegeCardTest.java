package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.party.dialog.VoiceGiftsDialogFragment;
import com.synofen.app.ui.party.ui.PrivilegeCardReportActivity;
import com.synofen.app.ui.party.ui.VoicePrivilegeTabFragment;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.BackendServer;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * Job 60: in a party room the user opens the gift panel's privilege card tab and sends its first
 * card to the host's seat (a second send, with no use left today, is refused); then the user
 * reports the card's receiver from the card, choosing the receiver and a reason; the server keeps
 * the report on the send.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeCardTest {

    @Test
    public void aCardIsSentAndItsReceiverReported() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            int me = (int) AppPrefs.getYmUserId();

            AppHost.tap(room.findViewById(R.id.gift_iv));
            AppHost.idle();
            VoiceGiftsDialogFragment panel = PartyJobs.find(room, VoiceGiftsDialogFragment.class);
            assertNotNull("the gift panel opened", panel);
            AppHost.waitFor("the card tab", () -> panel.privilegeCardTabIndex > 0 && panel.tabFragments.size() > panel.privilegeCardTabIndex);
            PartyJobs.tapTab(panel, panel.privilegeCardTabIndex);
            VoicePrivilegeTabFragment cards = (VoicePrivilegeTabFragment) panel.tabFragments.get(panel.privilegeCardTabIndex);
            AppHost.waitFor("the first card chosen", () -> cards.cardAdapter != null && panel.privilegeCard != null);
            assertEquals("点唱卡", panel.privilegeCard.getName());
            assertEquals(1, panel.privilegeCard.getLeftCount());

            AppHost.waitFor("the users on the mics", () -> panel.userAdapter != null && panel.userAdapter.getData().size() > 1);
            AppHost.idle(600); // the button drops a tap within half a second of the one before
            AppHost.tap(panel.getView().findViewById(R.id.tv_send_card));
            AppHost.waitFor("the card sent", () -> "特权卡赠送成功".equals(AppHost.lastToast()));
            List<PartyRoutes.CardSend> sends = PartyRoutes.of(server).cardSends;
            assertEquals(1, sends.size());
            assertEquals(me, sends.get(0).sender);
            assertEquals(300001, sends.get(0).receiver);

            // no use left today
            AppHost.idle(600);
            AppHost.tap(panel.getView().findViewById(R.id.tv_send_card));
            AppHost.idle();
            assertEquals("今日无使用次数", AppHost.lastToast());
            assertEquals(1, sends.size());

            // report the card's receiver
            RecyclerView list = cards.mRvCard;
            AppHost.layoutWindow(list.getRootView());
            AppHost.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_report));
            PrivilegeCardReportActivity report = AppHost.nextScreen(PrivilegeCardReportActivity.class);
            AppHost.waitFor("the receiver to report", () -> report.userAdapter.getData().size() == 1);
            assertEquals("小雅", report.userAdapter.getData().get(0).getNickname());
            PartyJobs.tapItem(report.rvUser, 0);
            AppHost.idle();
            AppHost.tap(report.tvSlight);
            AppHost.idle();
            AppHost.tap(report.tvSubmit);
            AppHost.waitFor("the report on the server", () -> "敷衍了事".equals(sends.get(0).reason));
            AppHost.waitFor("the report screen to close", report::isFinishing);
        } finally {
            server.stop();
        }
    }
}
