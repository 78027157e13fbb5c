package com.synofen.app.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.ChatVideoActivity;
import com.synofen.app.ui.activity.InsufficientBalanceActivity;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.activity.VideoAppraiseActivity;
import com.synofen.app.ui.fragment.LiveGroundFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Jobs 43, 45 and 46: a 1-to-1 video call started from an anchor's video button on the anchor
 * square (IMService launches it on the live backend and opens the call screen; the model's app
 * answers by IM; hanging up is charged by the minute and the bill leads to the rating page), the
 * rating afterwards, and a call the balance no longer covers.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    @Test
    public void aCallToAnOnlineModelConnectsAndIsChargedWhenHungUp() throws Exception {
        BackendServer server = AppHost.start();
        try {
            LiveGroundFragment ground = signedInSquare(server, 500);
            // calling a model who is offline: the server refuses, no call screen opens
            AnchorJobs.call(ground, "糖糖");
            AppHost.waitFor("the refusal", () -> "对方不在线，请稍后再拨".equals(lastWarning()));
            assertEquals(null, AppHost.nextStarted());

            ActivityController<ChatVideoActivity> screen = AnchorJobs.callAndAnswer(ground, "小雅");
            ChatVideoActivity call = screen.get();
            assertEquals("小雅", call.modelNameTv.getText().toString());
            assertEquals(View.VISIBLE, call.chattingBottomRl.getVisibility());
            assertEquals(View.GONE, call.audienceWaitingRl.getVisibility());

            hangUp(screen);
            Store.User me = server.user((int) AppPrefs.getUserId());
            AppHost.waitFor("the charge", () -> me.coins == 440);
            assertNotNull("the bill leads to the rating page", AppHost.nextScreen(VideoAppraiseActivity.class));
        } finally {
            server.stop();
        }
    }

    /** A connected call left in the small window, which the user then closes: the call is ended and charged. */
    @Test
    public void aCallWhoseSmallWindowIsClosedIsEndedAndCharged() throws Exception {
        BackendServer server = AppHost.start();
        try {
            LiveGroundFragment ground = signedInSquare(server, 500);
            ActivityController<ChatVideoActivity> screen = AnchorJobs.callAndAnswer(ground, "小雅");
            AppHost.tap(screen.get().mIvPip);
            screen.pause().stop().destroy();
            Store.User me = server.user((int) AppPrefs.getUserId());
            AppHost.waitFor("the charge", () -> me.coins == 440);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aCallIsRatedWithAWrittenReason() throws Exception {
        BackendServer server = AppHost.start();
        try {
            LiveGroundFragment ground = signedInSquare(server, 500);
            hangUp(AnchorJobs.callAndAnswer(ground, "小雅"));
            VideoAppraiseActivity rating = AppHost.nextScreen(VideoAppraiseActivity.class);
            AppHost.waitFor("the call's summary", () -> "小雅".equals(rating.mTvName.getText().toString()));
            assertEquals("60豆", rating.mTvFree.getText().toString());

            AppHost.tap(rating.mLayoutNotLike);
            AppHost.idle();
            AppHost.texts(rating, null);
            AppHost.tapRow(rating.mRecyclerView, "其他");
            AppHost.idle();
            assertEquals(View.VISIBLE, rating.mLayoutCommit.getVisibility());
            // sending the written reason empty
            AppHost.tap(rating.findViewById(R.id.tv_commit));
            assertEquals("内容不能为空", AppHost.lastToast());
            AppHost.idle();
            rating.mEtCommit.setText("信号太差");
            AppHost.tap(rating.findViewById(R.id.tv_commit));
            AppHost.waitFor("the rating to be saved", () -> rating.mLayoutCommit.getVisibility() == View.GONE);
            assertEquals(View.GONE, rating.mLayoutChooseLike.getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aCallTheBeansNoLongerCoverEndsWithTheRechargeOffer() throws Exception {
        BackendServer server = AppHost.start();
        try {
            LiveGroundFragment ground = signedInSquare(server, 70);
            ActivityController<ChatVideoActivity> screen = AnchorJobs.callAndAnswer(ground, "小雅");
            ChatVideoActivity call = screen.get();
            Store.User me = server.user((int) AppPrefs.getUserId());

            server.callMinutePasses();
            AppHost.waitFor("the low balance warning", () -> call.youdoulessLl.getVisibility() == View.VISIBLE);
            assertEquals(10, me.coins);

            server.callMinutePasses();
            AppHost.waitFor("the call to end", call::isFinishing);
            screen.pause().stop().destroy();
            InsufficientBalanceActivity offer = AppHost.nextScreen(InsufficientBalanceActivity.class);
            assertEquals(10, me.coins);
            // the first bean package: 60 beans for 6 yuan (600 fen), handed on to the checkout
            assertEquals("特惠充值 ￥6", offer.tvRecharge.getText().toString());
            AppHost.tap(offer.tvRecharge);
            RechargeDialogActivity checkout = AppHost.nextScreen(RechargeDialogActivity.class);
            assertEquals(600, checkout.rechargePrice);
            assertEquals(60, checkout.goodsCount);
            AppHost.waitFor("the pay channels", () -> checkout.payChannelSelectDialog.mTvRecharge != null);
            assertEquals("确认支付（6.00元）", checkout.payChannelSelectDialog.mTvRecharge.getText().toString());
        } finally {
            server.stop();
        }
    }

    /** Signed in with this many beans, the microphone and camera allowed, on the anchor square. */
    private static LiveGroundFragment signedInSquare(BackendServer server, int coins) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        return AnchorJobs.square(AnchorJobs.homeWithBeans(server, coins));
    }

    /** Hangs up a connected call; the host destroys the screen once it finishes. */
    private static void hangUp(ActivityController<ChatVideoActivity> screen) {
        AppHost.idle(600);
        AppHost.tap(screen.get().findViewById(R.id.hang_up_iv));
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    /** The text of the latest warning toast (the app's warnings carry their own view with tv_login_wraning), or null. */
    private static String lastWarning() {
        String text = null;
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView tv = t.getView() == null ? null : t.getView().findViewById(R.id.tv_login_wraning);
            if (tv != null) {
                text = tv.getText().toString();
            }
        }
        return text;
    }
}
