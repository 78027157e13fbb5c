package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.ui.party.ui.MorePartyFragment;
import com.synofen.app.ui.party.ui.MorePartyRecommendFragment;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * Job 58, switching rooms: in a party room the user opens the more-rooms panel and taps a
 * recommended room; the same screen loads that room and the room service joins it. Opened again,
 * the panel's footprints list the room left, and a tap there goes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchRoomTest {

    @Test
    public void theMoreRoomsPanelSwitchesRoomsAndKeepsFootprints() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            int me = (int) AppPrefs.getYmUserId();

            MorePartyRecommendFragment recommended = openMoreRooms(room, 0);
            AppHost.waitFor("the recommended rooms", () -> recommended.adapter.getData().size() == 3);
            assertEquals(7002, recommended.adapter.getData().get(0).getRoomId());
            PartyJobs.tapItem(recommended.mRvMoreParty, 0);
            inRoom(room, 7002);
            assertTrue("the server counts the user in the new room", PartyRoutes.of(server).room(7002).visitors.contains(me));
            assertTrue(AppHost.texts(room, null).contains("安琪的派对"));

            // the user closes the panel (a tap beside it) and opens it again
            AppHost.tap(room.morePartyFragment.getView().findViewById(R.id.fl_root));
            AppHost.idle(600);
            assertEquals(null, room.morePartyFragment);
            MorePartyRecommendFragment footprints = openMoreRooms(room, 1);
            AppHost.waitFor("the footprints", () -> footprints.adapter.getData().size() == 1);
            assertEquals(7001, footprints.adapter.getData().get(0).getRoomId());
            PartyJobs.tapItem(footprints.mRvMoreParty, 0);
            inRoom(room, 7001);
        } finally {
            server.stop();
        }
    }

    /** The more-rooms entry of the room, then its tab of recommended rooms (0, the first) or footprints (1, 足迹). */
    static MorePartyRecommendFragment openMoreRooms(VoiceRoomListActivity room, int type) {
        AppHost.tap(room.findViewById(R.id.more_room_ll));
        AppHost.idle();
        MorePartyFragment more = room.morePartyFragment;
        assertNotNull("the more-rooms panel opened", more);
        if (type == 1) {
            AppHost.waitFor("the panel's tabs", () -> more.mTabLayout != null && more.mTabLayout.getTabCount() == 3);
            assertEquals("足迹", more.mTabLayout.getTitleView(2).getText().toString());
            AppHost.tap((View) more.mTabLayout.getTitleView(2).getParent());
        }
        AppHost.waitFor("its tab " + type, () -> {
            AppHost.layout(room);
            return tab(more, type) != null;
        });
        return tab(more, type);
    }

    private static MorePartyRecommendFragment tab(MorePartyFragment more, int type) {
        for (Fragment f : more.getChildFragmentManager().getFragments()) {
            if (f instanceof MorePartyRecommendFragment && ((MorePartyRecommendFragment) f).intentType == type
                    && ((MorePartyRecommendFragment) f).adapter != null) {
                return (MorePartyRecommendFragment) f;
            }
        }
        return null;
    }

    static void inRoom(VoiceRoomListActivity room, int roomId) {
        AppHost.waitFor("room " + roomId + " loaded and joined", () -> room.liveInfo != null && room.liveInfo.getRoomId() == roomId
                && VoiceService.roomId == roomId);
    }
}
