package com.synofen.app.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.standin.NimCloud;
import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.business.session.definemsg.ChatAttachment;
import com.synofen.app.ui.activity.CallBackAutoActivity;
import com.synofen.app.ui.activity.CallBackM2UActivity;
import com.synofen.app.ui.activity.ChatVideoAutoCallBackActivity;
import com.synofen.app.ui.activity.ChatVideoModelToAudienceActivity;
import com.synofen.app.ui.activity.VideoAppraiseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AnchorRoutes;
import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 44: a model calls the user (her invitation arrives by IM; IMService shows the call-back
 * card, CallBackM2UActivity): a call refused from the card ends uncharged, a call answered opens
 * ChatVideoModelToAudienceActivity, connects and is charged by the minute. And the automatic
 * call-back: a user who follows an online model gets her call-back card (CallBackAutoActivity)
 * after opening the app; taking it up starts ChatVideoAutoCallBackActivity, which calls her.
 */
@RunWith(RobolectricTestRunner.class)
public class CallBackTest {

    @Test
    public void aModelsCallIsRefusedOrAnsweredFromItsCard() throws Exception {
        BackendServer server = AppHost.start();
        try {
            allowCallsAndGoHome(server, 500);
            int me = (int) AppPrefs.getUserId();
            Store.User user = server.user(me);

            // 安琪 calls: the user refuses on the card
            int refused = AnchorRoutes.modelCalls(server, 2, me);
            ActivityController<CallBackM2UActivity> first = AnchorJobs.opened(CallBackM2UActivity.class);
            CallBackM2UActivity card = first.get();
            assertEquals("安琪邀请你视频聊天", card.descTv.getText().toString());
            AppHost.tap(card.findViewById(R.id.tv_refuse));
            AppHost.waitFor("the card to close", card::isFinishing);
            first.pause().stop().destroy();
            assertEquals(2, call(server, refused).state);
            assertEquals(500, user.coins);

            // 小雅 calls: the user answers, camera off
            int answered = AnchorRoutes.modelCalls(server, 1, me);
            ActivityController<CallBackM2UActivity> second = AnchorJobs.opened(CallBackM2UActivity.class);
            AppHost.idle(600);
            AppHost.tap(second.get().findViewById(R.id.accetp_ll));
            cameraOff();
            assertTrue("the card closes", second.get().isFinishing());
            second.pause().stop().destroy();
            ActivityController<ChatVideoModelToAudienceActivity> call = AnchorJobs.opened(ChatVideoModelToAudienceActivity.class);
            ChatVideoModelToAudienceActivity screen = call.get();
            AppHost.waitFor("the call to connect", () -> screen.connected);
            assertEquals("小雅", screen.audienceWaitingModelNameTv.getText().toString());
            assertEquals(View.VISIBLE, screen.chattingBottomRl.getVisibility());
            assertTrue("the call counts from the answer", call(server, answered).started > 0);

            server.callMinutePasses();
            assertEquals(440, user.coins);
            AppHost.idle(600);
            AppHost.tap(screen.findViewById(R.id.hang_up_iv));
            assertTrue(screen.isFinishing());
            call.pause().stop().destroy();
            AppHost.waitFor("the call to end on the server", () -> call(server, answered).state == 1);
            assertEquals(440, user.coins);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFollowedModelCallsBackAfterTheAppOpens() throws Exception {
        BackendServer server = AppHost.start();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            AppHost.launch();
            Store.User user = server.user((int) AppPrefs.getUserId());
            // earlier the user followed 小雅 and bought beans
            user.follows.add(1);
            user.coins = 500;
            AppHost.home();

            ActivityController<CallBackAutoActivity> offer = AnchorJobs.opened(CallBackAutoActivity.class);
            CallBackAutoActivity card = offer.get();
            assertEquals("小雅", card.mTvName.getText().toString());
            assertEquals("60豆/分钟，好评率98%", card.mTvPriceFavorableRate.getText().toString());
            AppHost.idle(600);
            AppHost.tap(card.findViewById(R.id.ll_accept));
            cameraOff();
            assertTrue("the card closes", card.isFinishing());
            offer.pause().stop().destroy();

            ActivityController<ChatVideoAutoCallBackActivity> call = AnchorJobs.opened(ChatVideoAutoCallBackActivity.class);
            ChatVideoAutoCallBackActivity screen = call.get();
            AppHost.waitFor("the call started on the server", () -> screen.chatId > 0);
            assertEquals(1, call(server, screen.chatId).mid);
            // her app answers
            ChatAttachment answer = new ChatAttachment();
            answer.setSubType(3);
            answer.setChatId(screen.chatId);
            String account = NimUIKit.getAccount();
            NimCloud.deliverMessage("300001", account, MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "", answer));
            AppHost.waitFor("the call to connect", () -> screen.connected);
            assertEquals(View.VISIBLE, screen.chattingBottomRl.getVisibility());

            AppHost.idle(600);
            AppHost.tap(screen.findViewById(R.id.hang_up_iv));
            assertTrue(screen.isFinishing());
            call.pause().stop().destroy();
            AppHost.waitFor("the charge", () -> user.coins == 440);
            assertNotNull("her bill leads to the rating page", AppHost.nextScreen(VideoAppraiseActivity.class));
        } finally {
            server.stop();
        }
    }

    /** Signed in with this many beans, the microphone and camera allowed, at home. */
    private static void allowCallsAndGoHome(BackendServer server, int coins) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        AnchorJobs.homeWithBeans(server, coins);
    }

    /** Answers the camera question: camera off. */
    private static void cameraOff() {
        AppHost.idle();
        Dialog camera = ShadowDialog.getLatestDialog();
        AppHost.tap(camera.findViewById(R.id.ll_close));
        AppHost.idle();
    }

    private static Store.Call call(BackendServer server, int chatId) {
        return AnchorRoutes.call(server, chatId);
    }
}
