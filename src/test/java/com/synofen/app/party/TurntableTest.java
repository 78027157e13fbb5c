package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.party.dialog.CommonH5Dialog;
import com.synofen.app.ui.party.dialog.TurnTableDialog;
import com.synofen.app.ui.party.dialog.TurntableRecordDialog;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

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

    /**
     * The wheel's rule page opens in a half-screen page; a link on it to another site opens in the
     * same page: that site's page is told nothing of the account, nor opens a page (which would be
     * told the account) on an address of its choosing; the rule page, when the user comes back to it,
     * is told the account.
     */
    @Test
    public void onlyPagesOfTheRulePagesHostAreToldTheAccount() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            AppHost.waitFor("the game center", () -> room.turntableIv.getVisibility() == View.VISIBLE);
            AppHost.tap(room.turntableIv);
            PartyJobs.tapItem((RecyclerView) PartyJobs.dialogShowing(R.id.game_center_rv).findViewById(R.id.game_center_rv), 0);
            AppHost.waitFor("the wheel", () -> PartyJobs.find(room, TurnTableDialog.class) != null);
            AppHost.tap(PartyJobs.find(room, TurnTableDialog.class).ruleIv);
            AppHost.waitFor("the rule page", () -> PartyJobs.find(room, CommonH5Dialog.class) != null);
            CommonH5Dialog rules = PartyJobs.find(room, CommonH5Dialog.class);
            String rule = shadowOf(rules.webView).getLastLoadedUrl();
            shadowOf(rules.webView).performSuccessfulPageLoadClientCallbacks(); // the web view reports each page it loads
            CommonH5Dialog.JsBridge android = (CommonH5Dialog.JsBridge) shadowOf(rules.webView).getJavascriptInterface("android");

            shadowOf(rules.webView).getWebViewClient().shouldOverrideUrlLoading(rules.webView, "https://www.example.com/");
            AppHost.idle();
            assertEquals("{}", android.getHeadPrams());
            android.goH5("https://www.example.com/more", false, false);
            android.goHalfPop("https://www.example.com/more", 500, 0, false);
            AppHost.idle();
            assertNull(AppHost.nextStarted());
            assertEquals(1, room.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CommonH5Dialog).count());

            shadowOf(rules.webView).getWebViewClient().shouldOverrideUrlLoading(rules.webView, rule);
            AppHost.idle();
            @SuppressWarnings("unchecked")
            Map<String, String> head = new Gson().fromJson(android.getHeadPrams(), Map.class);
            assertEquals((int) AppPrefs.getYmUserId(), server.userByToken(head.get("token")).uid);
        } finally {
            server.stop();
        }
    }
}
