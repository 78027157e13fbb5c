package com.synofen.app.party;

import static org.junit.Assert.assertEquals;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.party.dialog.VoiceGiftsDialogFragment;
import com.synofen.app.ui.party.ui.VoiceGiftsFragment;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * Job 59: in a party room the user opens the gift panel, tries to send without a gift (refused),
 * picks the lollipop and sends it to the host's seat; the server takes its price off the
 * user's beans and counts it for the host.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftTest {

    @Test
    public void aGiftToTheHostIsPaidFromTheBalance() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            int me = (int) AppPrefs.getYmUserId();
            server.user(me).coins = 500;

            // the "派对" tab of the panel: the red packet first, then the party gifts
            VoiceGiftsFragment page = PartyJobs.partyGifts(room);
            VoiceGiftsDialogFragment panel = PartyJobs.find(room, VoiceGiftsDialogFragment.class);

            panel.getView().findViewById(R.id.tv_giveaway).performClick();
            AppHost.idle();
            assertEquals("请选择礼物", AppHost.lastToast());
            assertEquals(500, server.user(me).coins);

            AppHost.idle(600);
            assertEquals("棒棒糖", page.adapter.getData().get(2).getGiftName());
            PartyJobs.tapItem(page.mRvGift, 2);
            AppHost.idle(600);
            panel.getView().findViewById(R.id.tv_giveaway).performClick();
            AppHost.waitFor("the gift to be paid", () -> server.user(me).coins == 490);
            assertEquals(Integer.valueOf(10), PartyRoutes.of(server).room(7001).received.get(300001));
        } finally {
            server.stop();
        }
    }
}
