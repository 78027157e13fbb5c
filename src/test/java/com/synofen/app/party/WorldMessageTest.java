package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.standin.NimCloud;
import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.party.dialog.LiveCommentDialog;
import com.synofen.app.ui.party.ui.QueenHeadLinesActivity;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;

import standin.server.BackendServer;
import standin.server.Party2Routes;
import user.session.AppPrefs;

/**
 * Job 70: in a party room the user turns the comment bar's world switch on (10 beans a message),
 * confirms the cost (asked once) and sends: with too few beans the server refuses and the room offers a
 * recharge; with enough the server takes the price and puts the world message into the site's chat
 * room, whose id home fetched: the room shows it as a global danmu. At home the site's chat room
 * brings others' global danmu (a recharge) into the floating banner, those that come while one
 * shows each get their turn, and a queen headline opens its screen. Another's world gift plays its animation in the room the user is in.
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

            AppHost.tap(room.findViewById(R.id.comment_tv));
            AppHost.idle();
            LiveCommentDialog input = room.commentDialog;
            AppHost.tap(input.getView().findViewById(R.id.iv_global_danmu_switch));
            assertEquals("已开启世界弹幕，10豆/条", input.mCommentInput.getHint().toString());
            input.mCommentInput.setText("大家晚上好");
            AppHost.idle(2100);
            AppHost.tap(input.getView().findViewById(R.id.iv_issue_btn));
            AppHost.idle();
            confirm("发送");
            Dialog offer = PartyJobs.dialogShowing(R.id.desc_tv);
            assertTrue(((TextView) offer.findViewById(R.id.desc_tv)).getText().toString().contains("余额不足"));
            assertEquals(5, server.user(me).coins);
            assertTrue(Party2Routes.of(server).worldMessages.isEmpty());
            AppHost.tap(offer.findViewById(R.id.left_tv));

            server.user(me).coins = 500;
            AppHost.idle(2500);
            // frames come at the screen's pace (a running animation does not move the clock on by itself)
            ShadowChoreographer.setPaused(true);
            // the cost was confirmed once: this time it goes at once
            AppHost.tap(input.getView().findViewById(R.id.iv_issue_btn));
            AppHost.waitFor("the world message to be paid", () -> server.user(me).coins == 490);
            assertEquals(me + ": 大家晚上好", Party2Routes.of(server).worldMessages.get(0));
            // it comes back through the site's chat room: its bar slides in from the right across the room
            View bar = room.messageSender.globalDanmuContainer;
            AppHost.waitFor("the world message bar across the screen", () -> bar.getVisibility() == View.VISIBLE
                    && bar.getTranslationX() < 360 && bar.getTranslationX() + bar.getWidth() > 0);
            AppHost.draw(room.getWindow().getDecorView(), "world-message-bar");
            AppHost.waitFor("the comment bar to close", () -> !input.isAdded());
            AppHost.waitFor("the world message in the room", () -> "大家晚上好".equals(room.messageSender.globalDanmuContent.getText().toString()));
            assertEquals(server.user(me).nickname, room.messageSender.globalDanmuNickname.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theSitesChatRoomBringsGlobalDanmuAndQueenHeadlinesHome() throws Exception {
        BackendServer server = AppHost.start();
        try {
            // the user let the app show over other apps
            ShadowSettings.setCanDrawOverlays(true);
            MainActivity main = AppHost.home();
            AppHost.waitFor("the site's chat room entered", () -> Party2Routes.WORLD_CHAT_ROOM.equals(AppPrefs.getChatRoomId())
                    && main.globalDanmuPresenter.roomMessageObserver != null);

            // 阿木 recharges somewhere: the banner tells of it
            NimCloud.deliverChatRoomMessage(Party2Routes.WORLD_CHAT_ROOM, "200002",
                    "{\"msgType\":102,\"data\":{\"subType\":1,\"uid\":200002,\"userNick\":\"阿木\",\"rechargeYdAmt\":300}}");
            AppHost.waitFor("the recharge banner", () -> main.globalDanmuPresenter.eventText != null
                    && "阿木 成功充值 300豆".equals(main.globalDanmuPresenter.eventText.getText().toString()));
            View banner = main.globalDanmuPresenter.rootView;
            assertEquals(View.VISIBLE, banner.getVisibility());
            AppHost.waitFor("the banner slid onto the screen", () -> banner.getTranslationX() == 0);
            AppHost.draw(banner.getRootView(), "global-danmu-banner");

            // a queen headline for 小雅's room opens its screen
            NimCloud.deliverChatRoomMessage(Party2Routes.WORLD_CHAT_ROOM, "200002",
                    "{\"msgType\":111,\"data\":{\"uid\":300001,\"fromUid\":200002,\"mid\":1,\"roomId\":7001,\"desc\":\"阿木为小雅送上女王头条\"}}");
            Intent headline = null;
            for (long end = System.currentTimeMillis() + 10000; headline == null && System.currentTimeMillis() < end; ) {
                AppHost.idle();
                headline = AppHost.nextStarted();
            }
            assertEquals(QueenHeadLinesActivity.class.getName(), headline.getComponent().getClassName());
            assertEquals(7001, headline.getIntExtra("room_id", 0));
            assertEquals("阿木为小雅送上女王头条", headline.getStringExtra("desc"));
            QueenHeadLinesActivity queen = (QueenHeadLinesActivity) AppHost.start(headline);
            assertEquals("阿木为小雅送上女王头条", queen.tvShowMsg.getText().toString());
            assertEquals("去围观", queen.tvAction.getText().toString());
            AppHost.draw(queen.getWindow().getDecorView(), "queen-headline");
        } finally {
            server.stop();
        }
    }

    @Test
    public void giftBannersThatComeWhileOneShowsEachShowInTurn() throws Exception {
        BackendServer server = AppHost.start();
        try {
            ShadowSettings.setCanDrawOverlays(true);
            MainActivity main = AppHost.home();
            AppHost.waitFor("the site's chat room entered", () -> Party2Routes.WORLD_CHAT_ROOM.equals(AppPrefs.getChatRoomId())
                    && main.globalDanmuPresenter.roomMessageObserver != null);
            NimCloud.deliverChatRoomMessage(Party2Routes.WORLD_CHAT_ROOM, "200002",
                    "{\"msgType\":102,\"data\":{\"subType\":1,\"uid\":200002,\"userNick\":\"阿木\",\"rechargeYdAmt\":300}}");
            AppHost.waitFor("the recharge banner", () -> main.globalDanmuPresenter.eventText != null
                    && "阿木 成功充值 300豆".equals(main.globalDanmuPresenter.eventText.getText().toString()));

            // two gifts of the same rank come while it shows: each gets its banner after it
            NimCloud.deliverChatRoomMessage(Party2Routes.WORLD_CHAT_ROOM, "200002", giftBanner(200002, "阿木", "阿木送给小雅一束玫瑰"));
            NimCloud.deliverChatRoomMessage(Party2Routes.WORLD_CHAT_ROOM, "200001", giftBanner(200001, "晴天", "晴天送给安琪一束玫瑰"));
            AppHost.waitFor("the first gift's banner", () ->
                    "阿木送给小雅一束玫瑰".equals(main.globalDanmuPresenter.eventText.getText().toString()));
            AppHost.waitFor("the second gift's banner", () ->
                    "晴天送给安琪一束玫瑰".equals(main.globalDanmuPresenter.eventText.getText().toString()));
        } finally {
            server.stop();
        }
    }

    /** A gift (subType 2) that the site's chat room announces with this banner text. */
    private static String giftBanner(int uid, String nick, String text) {
        return "{\"msgType\":101,\"data\":{\"subType\":2,\"worldGift\":0,\"uid\":" + uid + ",\"userNick\":\"" + nick
                + "\",\"toUid\":300001,\"toUserNick\":\"小雅\",\"giftId\":1,\"giftName\":\"玫瑰\",\"giftNum\":1,"
                + "\"batchNum\":1,\"floatContent\":\"" + text + "\"}}";
    }

    @Test
    public void aWorldGiftPlaysItsAnimationInTheRoom() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            // 阿木 gives 小雅 a sports car as a world gift in another room: the site's chat room tells every room
            NimCloud.deliverChatRoomMessage(Party2Routes.WORLD_CHAT_ROOM, "200002",
                    "{\"msgType\":101,\"data\":{\"subType\":1,\"worldGift\":1,\"uid\":200002,\"userNick\":\"阿木\","
                            + "\"toUid\":300002,\"toUserNick\":\"安琪\",\"giftId\":3,\"giftName\":\"跑车\",\"giftNum\":1,"
                            + "\"giftAminate\":\"gift/3.svga\",\"partyRoomId\":7002}}");
            AppHost.waitFor("the world gift's animation in the room", () -> room.specialMessageSender.worldGiftSvga.isAnimating());
            assertEquals(View.VISIBLE, room.specialMessageSender.worldGiftSvga.getVisibility());
        } finally {
            server.stop();
        }
    }

    /** Taps the right button of the confirmation on top, which must read this. */
    private static void confirm(String right) {
        Dialog dialog = PartyJobs.dialogShowing(R.id.right_tv);
        TextView button = dialog.findViewById(R.id.right_tv);
        assertTrue("a confirmation is on top: " + dialog, button != null);
        assertEquals(right, button.getText().toString());
        AppHost.tap(button);
        AppHost.idle();
    }
}
