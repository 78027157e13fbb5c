package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.ui.party.ui.MorePartyRecommendFragment;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui.identity.MikeQueueDialog;
import standin.server.BackendServer;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * Job 61: in a party room the user taps an empty seat; the mic queue opens, the user applies and
 * waits in it (on the server too); the host lets the user up to the seat tapped, and it shows the user (the
 * room's chat shows "你已上麦"). A tap
 * on another seat then is refused (already on a seat); a tap on the own seat offers to step
 * down, and the server frees the seat and tells the room (its chat shows "你已下麦", the bar drops the mic and
 * expression buttons); off the seat, the user can switch rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class MicQueueTest {

    @Test
    public void applyingForASeatQueuesAndTheHostLetsTheUserUp() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            int me = (int) AppPrefs.getYmUserId();
            PartyRoutes.Live live = PartyRoutes.of(server).room(7001);
            // the user lets the app use the microphone when it asks
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            AppHost.waitFor("the seats", () -> room.mikeAdapter.getData().size() == 8);

            // the third seat (mike id 3)
            PartyJobs.tapItem(room.mikeRv, 2);
            AppHost.waitFor("the mic queue", () -> room.mikeWaitDialog != null && room.mikeWaitDialog.isShowing());
            MikeQueueDialog queue = room.mikeWaitDialog;
            assertEquals(MikeQueueDialog.APPLY_MIKE_TEXT, queue.operatorText.getText().toString());
            AppHost.tap(queue.operatorText);
            AppHost.waitFor("the user in the queue", () -> MikeQueueDialog.CANCEL_QUEUE_TEXT.equals(queue.operatorText.getText().toString()));
            assertTrue(live.queue.contains(me));
            assertEquals("当前1人等待中", queue.waitNumText.getText().toString());

            assertTrue(PartyRoutes.of(server).hostLetsUp(7001));
            AppHost.waitFor("the user on seat 3", () -> room.ownMike != null && room.mikeAdapter.getData().get(2).getUid() == me);
            assertEquals(3, live.seatOf(me));
            // the room's service is on the seat and the queue has closed
            assertTrue(VoiceService.inMike);
            assertEquals(3, VoiceService.mikeId);
            assertTrue("the queue closed", !queue.isShowing());
            // the host's seat message names the user, who reads it as "你"
            AppHost.waitFor("the seat notice in the chat", () -> AppHost.texts(room, room.messageSender.danmuList).contains("你已上麦"));
            AppHost.draw(room.getWindow().getDecorView(), "mic-queue-let-up");

            // a tap on another empty seat while on one
            AppHost.idle(600);
            PartyJobs.tapItem(room.mikeRv, 1);
            AppHost.waitFor("the refusal", () -> "您已在麦位上".equals(AppHost.lastToast()));

            // the own seat: step down
            // (the room's offer to complete the profile may be open too: the question is the dialog that asks it)
            PartyJobs.tapItem(room.mikeRv, 2);
            Dialog[] ask = new Dialog[1];
            AppHost.waitFor("the question whether to step down", () -> (ask[0] = dialogAsking("你当前正在麦上，确定下麦嘛")) != null);
            AppHost.tap(ask[0].findViewById(R.id.right_tv));
            AppHost.waitFor("the seat to be free on the server", () -> live.seatOf(me) < 0);
            AppHost.waitFor("the seat to be free in the room", () -> room.ownMike == null && room.mikeAdapter.getData().get(2).getUid() == 0);
            // the room's chat tells it, and the bar no longer offers the mic or an expression
            AppHost.waitFor("the notice in the chat", () -> AppHost.texts(room, room.messageSender.danmuList).contains("你已下麦"));
            View decor = room.getWindow().getDecorView();
            assertTrue(AppHost.shown(decor, R.id.audio_iv) == null && AppHost.shown(decor, R.id.expression_iv) == null);
            AppHost.draw(decor, "mic-off");
            // the room's service knows it: a recommended room (派对推荐) can be switched to
            assertFalse(VoiceService.inMike || VoiceService.isOnMike);
            MorePartyRecommendFragment recommended = SwitchRoomTest.openMoreRooms(room, 0);
            AppHost.waitFor("the recommended rooms", () -> !recommended.adapter.getData().isEmpty());
            PartyJobs.tapItem(recommended.mRvMoreParty, 0);
            SwitchRoomTest.inRoom(room, 7002);
            AppHost.draw(room.getWindow().getDecorView(), "mic-off-switched");
        } finally {
            server.stop();
        }
    }

    /** The dialog on the screen whose title asks this, or null. */
    private static Dialog dialogAsking(String question) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.title_tv);
            if (d.isShowing() && title != null && question.equals(title.getText().toString())) {
                return d;
            }
        }
        return null;
    }
}
