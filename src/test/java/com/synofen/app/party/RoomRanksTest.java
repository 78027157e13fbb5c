package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.party.dialog.OnlineWealthDialog;
import com.synofen.app.ui.party.ui.OnlineWealthFragment;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * Job 69: in a party room the user taps the count of people; the online list shows who is in the
 * room, the one who gave most first, with the user's own place below (not on the list yet); the
 * weekly wealth list holds only those who gave in the room.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRanksTest {

    @Test
    public void theOnlineListRanksWhatEachGaveInTheRoom() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            // 阿木 is in the room too and gave 30 beans there
            PartyRoutes.Live live = PartyRoutes.of(server).room(7001);
            live.visitors.add(200002);
            live.sent.put(200002, 30);

            room.findViewById(R.id.num_tv).performClick();
            AppHost.idle();
            OnlineWealthDialog dialog = PartyJobs.find(room.getSupportFragmentManager(), OnlineWealthDialog.class);
            assertNotNull("the ranks opened", dialog);
            OnlineWealthFragment online = (OnlineWealthFragment) dialog.fragments.get(0);
            AppHost.waitFor("the online list", () -> online.wealthAdapter != null && online.wealthAdapter.getData().size() == 3);
            assertEquals("阿木", online.wealthAdapter.getData().get(0).getName());
            assertEquals(30, online.wealthAdapter.getData().get(0).getConsumeAmt());
            assertEquals("小雅", online.wealthAdapter.getData().get(1).getName());
            assertEquals((int) AppPrefs.getYmUserId(), online.wealthAdapter.getData().get(2).getUid());
            assertEquals("-", online.rankTv.getText().toString());
            assertEquals("距离入榜还差", online.bottomDescTv.getText().toString());
            online.rv.measure(0, 0);
            online.rv.layout(0, 0, 720, 1280);
            TextView mike = online.rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mike_tv);
            assertEquals("主持麦", mike.getText().toString());

            OnlineWealthFragment week = (OnlineWealthFragment) dialog.fragments.get(1);
            dialog.viewpager.setCurrentItem(1);
            AppHost.waitFor("the weekly list", () -> week.wealthAdapter != null && week.wealthAdapter.getData().size() == 1);
            assertEquals(200002, week.wealthAdapter.getData().get(0).getUid());
        } finally {
            server.stop();
        }
    }
}
