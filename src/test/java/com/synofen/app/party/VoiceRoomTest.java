package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.standin.NimCloud;
import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.nim.business.session.definemsg.VoiceLiveChatRoomAttachment;
import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.ui.party.dialog.LiveCommentDialog;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * Job 58: the user taps a room of the party list; the room screen opens with the room's name and
 * host, the room service joins its voice channel and chat room, what others say there shows, and
 * what the user writes goes to the room (an empty message is refused).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomTest {

    @Test
    public void enteringARoomListensAndChats() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            assertEquals(7001, room.liveInfo.getRoomId());
            assertTrue(AppHost.texts(room, null).contains("小雅的音乐电台"));
            assertTrue("the voice channel is joined", VoiceService.joinedChannel);
            int me = (int) AppPrefs.getYmUserId();
            assertTrue("the server counts the user in the room", PartyRoutes.of(server).room(7001).visitors.contains(me));

            // someone else speaks in the room
            VoiceLiveChatRoomAttachment said = new VoiceLiveChatRoomAttachment();
            said.setSubType(101);
            said.setCustomContent("晚上好呀");
            said.setFromName("安琪");
            NimCloud.deliverChatRoomMessage("chat7001", "300002", said);
            AppHost.waitFor("her message in the room's messages", () -> said(room).contains("晚上好呀"));

            // the user taps the comment bar, sends nothing first, then a greeting
            AppHost.tap(room.findViewById(R.id.comment_tv));
            AppHost.idle();
            LiveCommentDialog input = room.commentDialog;
            input.mCommentInput.setText("  ");
            AppHost.tap(input.getView().findViewById(R.id.iv_issue_btn));
            AppHost.idle();
            assertEquals("还未编辑你的发言内容哦", AppHost.lastToast());
            AppHost.idle(2500);
            input.mCommentInput.setText("大家好");
            AppHost.tap(input.getView().findViewById(R.id.iv_issue_btn));
            AppHost.waitFor("the greeting in the room's messages", () -> said(room).contains("大家好"));
            AppHost.waitFor("the room's chat to have it", () -> PartyRoutes.of(server).room(7001).said.contains(me + ": 大家好"));
        } finally {
            server.stop();
        }
    }

    /** What the room's message list holds. */
    private static List<String> said(VoiceRoomListActivity room) {
        List<String> texts = new ArrayList<>();
        for (Object each : room.messageSender.danmuAdapter.getData()) {
            if (each instanceof ChatRoomMessage && ((ChatRoomMessage) each).getAttachment() instanceof VoiceLiveChatRoomAttachment) {
                texts.add(((VoiceLiveChatRoomAttachment) ((ChatRoomMessage) each).getAttachment()).getCustomContent());
            }
        }
        return texts;
    }
}
