package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.fragment.SendRedBagChildFragment;
import com.synofen.app.ui.party.ui.VoiceGiftsFragment;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;
import com.synofen.app.widget.dialog.GrabRedBagBottomDialog;
import com.synofen.app.widget.dialog.GrabRedBagDetailDialog;
import com.synofen.app.widget.dialog.ReceiveRedBagDialog;
import com.synofen.app.widget.dialog.SendRedBagDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * Job 64: in a party room the user taps the red packet of the gift panel's party tab and sends a
 * welfare red packet (too few beans first: refused); the server takes the beans, the room shows
 * the red packet; the user opens the room's red packets: it waits for its time, then the user
 * grabs a share, which goes to the user's beans.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    @Test
    public void aRedPacketIsSentWaitedForAndGrabbed() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            int me = (int) AppPrefs.getYmUserId();
            server.user(me).coins = 500;

            VoiceGiftsFragment gifts = PartyJobs.partyGifts(room);
            PartyJobs.tapItem(gifts.mRvGift, 0);
            AppHost.idle();
            SendRedBagDialogFragment send = PartyJobs.find(room, SendRedBagDialogFragment.class);
            assertNotNull("the red packet dialog opened", send);
            assertEquals("福利红包", send.tabTitles.get(0));
            SendRedBagChildFragment form = (SendRedBagChildFragment) send.tabFragments.get(0);
            AppHost.waitFor("the form", () -> form.mEtPrice != null);

            form.mEtPrice.setText("5");
            AppHost.tap(form.mTvSend);
            AppHost.idle();
            assertEquals("红包尤豆数量最小为10豆", AppHost.lastToast());
            assertEquals(500, server.user(me).coins);

            AppHost.idle(600);
            form.mEtPrice.setText("100");
            form.mEtNumber.setText("4");
            AppHost.tap(form.mTvSend);
            AppHost.waitFor("the beans to be paid", () -> server.user(me).coins == 400);
            AppHost.waitFor("the room's red packet", () -> room.mRedBagView.getVisibility() == View.VISIBLE);
            assertEquals("100", room.mRedBagView.amountTv.getText().toString());

            // the room's red packets: the new one still waits
            AppHost.tap(room.mRedBagView.bagIv);
            AppHost.idle();
            GrabRedBagBottomDialog list = PartyJobs.find(room, GrabRedBagBottomDialog.class);
            AppHost.waitFor("the room's red packets", () -> list.mAdapter.getData().size() == 1);
            AppHost.idle(600);
            PartyJobs.tapItem(list.mRv, 0);
            AppHost.waitFor("the waiting red packet", () -> PartyJobs.find(list.getChildFragmentManager(), ReceiveRedBagDialog.class) != null
                    && PartyJobs.find(list.getChildFragmentManager(), ReceiveRedBagDialog.class).redBagDetail != null);
            ReceiveRedBagDialog waiting = PartyJobs.find(list.getChildFragmentManager(), ReceiveRedBagDialog.class);
            assertEquals("参与条件：无门槛", waiting.mTvCondition.getText().toString());
            assertEquals("已参与，倒计时结束后可抢", waiting.mTvButton.getText().toString());
            AppHost.tap(waiting.getView().findViewById(R.id.iv_close));
            AppHost.idle();

            // its time comes: grab it
            PartyRoutes.of(server).redPacketsDue(7001);
            AppHost.idle(600);
            PartyJobs.tapItem(list.mRv, 0);
            Dialog grab = PartyJobs.dialogShowing(R.id.iv_grab);
            AppHost.tap(grab.findViewById(R.id.iv_grab));
            AppHost.waitFor("the share", () -> server.user(me).coins == 425);
            GrabRedBagDetailDialog got = PartyJobs.find(list.getChildFragmentManager(), GrabRedBagDetailDialog.class);
            AppHost.waitFor("the share shown", () -> "25".equals(got.mTvValue.getText().toString()));
            assertEquals("已存入我的钱包-余额", got.mTvStatus.getText().toString());
        } finally {
            server.stop();
        }
    }
}
