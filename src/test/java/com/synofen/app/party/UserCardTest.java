package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.standin.NimCloud;
import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.nim.business.session.definemsg.VoiceLiveChatRoomAttachment;
import com.synofen.app.ui.activity.IMReportActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.party.dialog.UserIdentityOperatorDialog;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.identity.RoomInfoDialog;
import app.ui.identity.UserIdentityDialog;
import standin.server.BackendServer;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * Job 62: in a party room the user taps the name of someone who spoke; the user card shows that
 * user (name, ID) from the server; following a user without a homepage is refused, @ opens the comment
 * input addressed to the user and the message goes to the room, report opens the report screen
 * for the user. The room's name opens the room card, where the user follows the room.
 * For a room admin the card's button reads 操作 and opens the operator sheet: mute (the room's notice
 * of it names the muted user to the admin), and block (put out of the room for good, asked first).
 */
@RunWith(RobolectricTestRunner.class)
public class UserCardTest {

    @Test
    public void theUserCardAndTheRoomCard() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            int me = (int) AppPrefs.getYmUserId();

            // 阿木 (a user, no model) speaks in the room; the user taps the message
            VoiceLiveChatRoomAttachment said = new VoiceLiveChatRoomAttachment();
            said.setSubType(101);
            said.setCustomContent("有人一起唱歌吗");
            said.setFromName("阿木");
            NimCloud.deliverChatRoomMessage("chat7001", "200002", said);
            AppHost.waitFor("the message in the room", () -> position(room, "有人一起唱歌吗") >= 0);
            tapMessage(room, "有人一起唱歌吗");
            AppHost.idle();
            UserIdentityDialog card = (UserIdentityDialog) PartyJobs.dialogShowing(R.id.tv_report);
            AppHost.waitFor("the card's user", () -> card.targetUser != null);
            assertEquals("阿木", card.tvName.getText().toString());
            assertEquals("ID: 200002", card.tvUid.getText().toString());
            AppHost.draw(card.getWindow().getDecorView(), "party-user-card");

            AppHost.tap(card.tvFollow);
            AppHost.idle();
            assertEquals("无法关注用户", AppHost.lastToast());

            AppHost.idle(600);
            AppHost.tap(card.tvAt);
            AppHost.idle();
            assertEquals("@阿木", room.commentDialog.mCommentInput.getHint().toString());
            room.commentDialog.mCommentInput.setText("我来");
            AppHost.tap(room.commentDialog.getView().findViewById(R.id.iv_issue_btn));
            AppHost.waitFor("the answer in the room's chat", () -> PartyRoutes.of(server).room(7001).said.contains(me + ": 我来"));
            AppHost.waitFor("the answer addressed to 阿木", () -> toUid(room, "我来") == 200002);

            // the report button of a new card of the same user
            AppHost.idle(600);
            tapMessage(room, "有人一起唱歌吗");
            AppHost.idle();
            UserIdentityDialog again = (UserIdentityDialog) PartyJobs.dialogShowing(R.id.tv_report);
            AppHost.waitFor("the card's user", () -> again.targetUser != null);
            AppHost.tap(again.tvReport);
            Intent report = AppHost.nextStarted();
            assertEquals(IMReportActivity.class.getName(), report.getComponent().getClassName());
            assertEquals("200002", report.getStringExtra("uid"));

            // the room's card: follow the room
            AppHost.tap(room.findViewById(R.id.cl_party_name));
            AppHost.waitFor("the room card", () -> room.roomInfoDialog != null && room.roomInfoDialog.isShowing());
            Dialog info = room.roomInfoDialog;
            assertEquals("小雅的音乐电台", ((TextView) info.findViewById(R.id.name_tv)).getText().toString());
            assertEquals("粉丝 0", ((TextView) info.findViewById(R.id.fans_num_tv)).getText().toString());
            TextView follow = info.findViewById(R.id.follow_tv);
            AppHost.draw(info.getWindow().getDecorView(), "room-info");
            assertEquals(RoomInfoDialog.FOLLOW_TEXT, follow.getText().toString());
            AppHost.tap(follow);
            AppHost.waitFor("the follow", () -> RoomInfoDialog.FOLLOWED_TEXT.equals(follow.getText().toString()));
            assertTrue(PartyRoutes.of(server).room(7001).followers.contains(me));
            assertEquals("粉丝 1", ((TextView) info.findViewById(R.id.fans_num_tv)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anAdminMutesAndBlocksAUserFromTheCard() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            // the user is an admin of the first room; 阿木 is in it and speaks
            PartyRoutes.Live live = PartyJobs.adminOfTheFirstRoomWithAMu(server);
            VoiceRoomListActivity room = PartyJobs.enter(main, PartyJobs.partyPage(main), 0);
            VoiceLiveChatRoomAttachment said = new VoiceLiveChatRoomAttachment();
            said.setSubType(101);
            said.setCustomContent("有人一起唱歌吗");
            said.setFromName("阿木");
            NimCloud.deliverChatRoomMessage("chat7001", "200002", said);
            AppHost.waitFor("the message in the room", () -> position(room, "有人一起唱歌吗") >= 0);

            // mute
            UserIdentityOperatorDialog sheet = operate(room);
            AppHost.tapRow(sheet.getView(), "禁言");
            AppHost.waitFor("the mute", () -> "禁言成功".equals(AppHost.lastToast()));
            assertTrue(live.muted.contains(200002));
            // the room's notice of it (from the admin, the user, about 阿木) names 阿木, not "你"
            VoiceLiveChatRoomAttachment notice = new VoiceLiveChatRoomAttachment();
            notice.setSubType(12);
            notice.setToUid(200002);
            notice.setToNickname("阿木");
            NimCloud.deliverChatRoomMessage("chat7001", String.valueOf(AppPrefs.getYmUserId()), notice);
            AppHost.waitFor("the mute notice in the chat", () -> AppHost.texts(room, room.messageSender.danmuList).contains("阿木已被禁言"));

            // block: asked first, then 阿木 is out of the room
            AppHost.idle(600);
            sheet = operate(room);
            assertNotNull("the sheet offers to lift the mute", AppHost.findText(sheet.getView(), "取消禁言"));
            AppHost.tapRow(sheet.getView(), "拉黑");
            AppHost.idle();
            Dialog ask = PartyJobs.dialogShowing(R.id.desc_tv);
            assertEquals("拉黑后，用户将被踢出派对房，并且不能再次进入，请谨慎操作",
                    ((TextView) ask.findViewById(R.id.desc_tv)).getText().toString());
            AppHost.tap(ask.findViewById(R.id.left_tv));
            AppHost.waitFor("the block", () -> "拉黑成功".equals(AppHost.lastToast()));
            assertTrue(live.kicked.contains(200002));
            assertFalse(live.visitors.contains(200002));
        } finally {
            server.stop();
        }
    }

    /** The card of 阿木 (from its message), then its 操作 button: the operator sheet. */
    private static UserIdentityOperatorDialog operate(VoiceRoomListActivity room) {
        tapMessage(room, "有人一起唱歌吗");
        AppHost.idle();
        UserIdentityDialog card = (UserIdentityDialog) PartyJobs.dialogShowing(R.id.tv_report);
        AppHost.waitFor("the card's user", () -> card.targetUser != null);
        assertEquals("操作", card.tvReport.getText().toString());
        AppHost.tap(card.tvReport);
        AppHost.waitFor("the operator sheet", () -> PartyJobs.find(room, UserIdentityOperatorDialog.class) != null
                && PartyJobs.find(room, UserIdentityOperatorDialog.class).getView() != null);
        UserIdentityOperatorDialog sheet = PartyJobs.find(room, UserIdentityOperatorDialog.class);
        AppHost.layoutWindow(sheet.getView().getRootView());
        return sheet;
    }

    /** A tap on the row of the room's message with this text. */
    private static void tapMessage(VoiceRoomListActivity room, String text) {
        PartyJobs.tapItem(room.messageSender.danmuList, position(room, text));
    }

    /** Where a message with this text is in the room's message list, or -1. */
    private static int position(VoiceRoomListActivity room, String text) {
        java.util.List<?> data = room.messageSender.danmuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            Object each = data.get(i);
            if (each instanceof ChatRoomMessage && ((ChatRoomMessage) each).getAttachment() instanceof VoiceLiveChatRoomAttachment
                    && text.equals(((VoiceLiveChatRoomAttachment) ((ChatRoomMessage) each).getAttachment()).getCustomContent())) {
                return i + room.messageSender.danmuAdapter.getHeaderLayoutCount();
            }
        }
        return -1;
    }

    private static int toUid(VoiceRoomListActivity room, String text) {
        for (Object each : room.messageSender.danmuAdapter.getData()) {
            if (each instanceof ChatRoomMessage && ((ChatRoomMessage) each).getAttachment() instanceof VoiceLiveChatRoomAttachment
                    && text.equals(((VoiceLiveChatRoomAttachment) ((ChatRoomMessage) each).getAttachment()).getCustomContent())) {
                return ((VoiceLiveChatRoomAttachment) ((ChatRoomMessage) each).getAttachment()).getToUid();
            }
        }
        return -1;
    }
}
