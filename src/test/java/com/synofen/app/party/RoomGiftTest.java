package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.party.dialog.VoiceGiftsDialogFragment;
import com.synofen.app.ui.party.ui.VoiceGiftsFragment;
import com.synofen.app.ui.party.ui.VoiceGiftsTabFragment;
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

            room.findViewById(R.id.gift_iv).performClick();
            AppHost.idle();
            VoiceGiftsDialogFragment panel = PartyJobs.find(room, VoiceGiftsDialogFragment.class);
            assertNotNull("the gift panel opened", panel);
            // the "派对" tab of the panel: the red packet first, then the party gifts
            int tab = -1;
            for (int i = 0; i < panel.tabFragments.size(); i++) {
                if (panel.tabFragments.get(i) instanceof VoiceGiftsTabFragment
                        && ((VoiceGiftsTabFragment) panel.tabFragments.get(i)).getIntentType() == 4) {
                    tab = i;
                }
            }
            panel.mViewPager.setCurrentItem(tab);
            VoiceGiftsTabFragment partyTab = (VoiceGiftsTabFragment) panel.tabFragments.get(tab);
            AppHost.waitFor("the room's gifts", () -> {
                VoiceGiftsFragment grid = PartyJobs.find(partyTab.getChildFragmentManager(), VoiceGiftsFragment.class);
                return grid != null && grid.adapter != null && grid.adapter.getData().size() == 4;
            });
            VoiceGiftsFragment page = PartyJobs.find(partyTab.getChildFragmentManager(), VoiceGiftsFragment.class);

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
