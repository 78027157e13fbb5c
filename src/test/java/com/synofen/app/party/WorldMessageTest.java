package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.party.dialog.LiveCommentDialog;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;
import standin.server.Party2Routes;
import user.session.AppPrefs;

/**
 * Job 70: in a party room the user turns the comment bar's world switch on (10 beans a message),
 * confirms the cost (asked once) and sends: with too few beans the server refuses and the room offers a
 * recharge; with enough the server takes the price and keeps the world message.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldMessageTest {

    @Test
    public void aWorldMessageIsPaidFromTheBalance() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            int me = (int) AppPrefs.getYmUserId();
            server.user(me).coins = 5;

            room.findViewById(R.id.comment_tv).performClick();
            AppHost.idle();
            LiveCommentDialog input = room.commentDialog;
            input.getView().findViewById(R.id.iv_global_danmu_switch).performClick();
            assertEquals("已开启世界弹幕，10豆/条", input.mCommentInput.getHint().toString());
            input.mCommentInput.setText("大家晚上好");
            AppHost.idle(2100);
            input.getView().findViewById(R.id.iv_issue_btn).performClick();
            AppHost.idle();
            confirm("发送");
            AppHost.waitFor("the offer to recharge", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing()
                    && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.desc_tv)).getText().toString().contains("余额不足"));
            assertEquals(5, server.user(me).coins);
            assertTrue(Party2Routes.of(server).worldMessages.isEmpty());
            ShadowDialog.getLatestDialog().dismiss();

            server.user(me).coins = 500;
            AppHost.idle(2500);
            // the cost was confirmed once: this time it goes at once
            input.getView().findViewById(R.id.iv_issue_btn).performClick();
            AppHost.waitFor("the world message to be paid", () -> server.user(me).coins == 490);
            assertEquals(me + ": 大家晚上好", Party2Routes.of(server).worldMessages.get(0));
            AppHost.waitFor("the comment bar to close", () -> !input.isAdded());
        } finally {
            server.stop();
        }
    }

    /** Taps the right button of the confirmation on top, which must read this. */
    private static void confirm(String right) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView button = dialog.findViewById(R.id.right_tv);
        assertTrue("a confirmation is on top: " + dialog, button != null);
        assertEquals(right, button.getText().toString());
        button.performClick();
        AppHost.idle();
    }
}
