package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.party.dialog.TurnTableDialog;
import com.synofen.app.ui.party.dialog.TurntableRecordDialog;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.BackendServer;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * Job 65: in a party room the user opens the game center and its lucky wheel; a draw without
 * enough beans offers a recharge and draws nothing; with beans the wheel spins, the server takes
 * the draw's beans and records the prize (into the user's backpack), the wheel shows it, and the
 * user's draw record lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class TurntableTest {

    @Test
    public void aDrawIsPaidAndItsPrizeRecorded() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            int me = (int) AppPrefs.getYmUserId();
            server.user(me).coins = 10;

            AppHost.waitFor("the game center", () -> room.turntableIv.getVisibility() == View.VISIBLE);
            AppHost.tap(room.turntableIv);
            Dialog games = PartyJobs.dialogShowing(R.id.game_center_rv);
            AppHost.draw(games.getWindow().getDecorView(), "game-center");
            PartyJobs.tapItem((RecyclerView) games.findViewById(R.id.game_center_rv), 0);
            AppHost.waitFor("the wheel", () -> PartyJobs.find(room, TurnTableDialog.class) != null
                    && PartyJobs.find(room, TurnTableDialog.class).rewardAdapter != null);
            TurnTableDialog wheel = PartyJobs.find(room, TurnTableDialog.class);
            assertEquals("幸运转盘", wheel.turntableTv.getText().toString());
            assertEquals("抽1次", wheel.time1Tv.getText().toString());
            assertEquals("20豆", wheel.time1YoudouTv.getText().toString());

            // too few beans: the recharge offer, nothing drawn
            AppHost.tap(wheel.startIv);
            AppHost.waitFor("the recharge offer", () -> wheel.ydlessLl.getVisibility() == View.VISIBLE
                    && wheel.rewardLl.getVisibility() == View.GONE);
            assertEquals(10, server.user(me).coins);
            assertEquals(0, PartyRoutes.of(server).wins.size());
            AppHost.tap(wheel.ivDialogCancel);
            AppHost.idle();

            server.user(me).coins = 500;
            AppHost.tap(wheel.startIv);
            AppHost.waitFor("the draw to be paid", () -> server.user(me).coins == 480);
            List<PartyRoutes.Win> wins = PartyRoutes.of(server).wins;
            assertEquals(1, wins.size());
            String prize = wins.get(0).gift.name;
            AppHost.waitFor("the prize shown", () -> wheel.rewardLl.getVisibility() == View.VISIBLE
                    && wheel.ydlessLl.getVisibility() == View.GONE && wheel.rewardAdapter.getData().size() == 1);
            assertEquals(prize, wheel.rewardAdapter.getData().get(0).getTitle());
            assertEquals("480", wheel.ydCountTv.getText().toString());
            // the prize lies in the user's backpack
            assertEquals(Integer.valueOf(1), PartyRoutes.of(server).backpack(me).get(wins.get(0).gift.id));

            // the prize panel closed, the user's draw record
            AppHost.tap(wheel.getView().findViewById(R.id.iv_close));
            AppHost.idle();
            AppHost.tap(wheel.recordIv);
            AppHost.waitFor("the draw record", () -> PartyJobs.find(room, TurntableRecordDialog.class) != null
                    && PartyJobs.find(room, TurntableRecordDialog.class).adapter != null
                    && PartyJobs.find(room, TurntableRecordDialog.class).adapter.getData().size() == 1);
            TurntableRecordDialog record = PartyJobs.find(room, TurntableRecordDialog.class);
            assertNotNull(record);
            assertEquals(prize + "x1", record.adapter.getData().get(0).getRewardDesc());
        } finally {
            server.stop();
        }
    }
}
