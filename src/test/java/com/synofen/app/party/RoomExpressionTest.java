package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.opensource.svgaplayer.SVGAImageView;
import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.nim.business.session.definemsg.VoiceLiveChatRoomAttachment;
import com.synofen.app.ui.party.ui.ExpressionFragment;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;
import standin.server.Party2Routes;
import user.session.AppPrefs;

/**
 * Job 71: in a party room a listener off the mics has no expression button; once
 * the user holds a seat it opens the room's expressions, and the one tapped goes to the user's
 * seat for everyone in the room: the server puts it into the room's chat room (subType 21), and
 * the seat plays its animation, downloaded from the server's animation prefix (res/anim/).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomExpressionTest {

    @Test
    public void anExpressionIsShownOnTheUsersSeat() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            int me = (int) AppPrefs.getYmUserId();
            assertFalse("no expression button off the mics", room.findViewById(R.id.expression_iv).isShown());

            // the user applies for seat 2 and the host lets the user up
            PartyJobs.takeSeat(server, room, 2);
            AppHost.waitFor("the user's seat and its expression button", () -> room.ownMike != null
                    && room.findViewById(R.id.expression_iv).isShown());
            AppHost.tap(room.findViewById(R.id.expression_iv));
            AppHost.waitFor("the expressions", () -> PartyJobs.find(room.getSupportFragmentManager(), ExpressionFragment.class) != null
                    && PartyJobs.find(room.getSupportFragmentManager(), ExpressionFragment.class).expressionAdapter != null);
            ExpressionFragment page = PartyJobs.find(room.getSupportFragmentManager(), ExpressionFragment.class);
            assertEquals(6, page.expressionAdapter.getData().size());
            assertEquals("鼓掌", page.expressionAdapter.getData().get(2).getName());

            PartyJobs.tapItem(page.rv, 2);
            // the room's chat room carries the expression to everyone in the room: seat 2, the clap's animation
            AppHost.waitFor("the expression in the room's chat room", () -> expression(room.getChatRoomId()) != null);
            VoiceLiveChatRoomAttachment shown = expression(room.getChatRoomId());
            assertEquals("2", shown.getMikeId());
            assertEquals("expression/3.svga", shown.getExpressionAnimate());
            assertEquals(me + "@7001/2: 鼓掌", Party2Routes.of(server).shownExpressions.get(0));

            // the seat plays the clap: its animation comes from the server's animation prefix and plays once
            SVGAImageView seat = (SVGAImageView) room.mikeAdapter.getViewByPosition(room.mikeRv, 1, R.id.expression_siv);
            AppHost.waitFor("the clap playing on the seat", seat::isAnimating);
            AppHost.waitFor("the clap played once", () -> !seat.isAnimating());
        } finally {
            server.stop();
        }
    }

    /** The latest expression message (subType 21) of the room's chat room, or null. */
    private static VoiceLiveChatRoomAttachment expression(String chatRoomId) {
        List<VoiceLiveChatRoomAttachment> found = new ArrayList<>();
        NIMClient.getService(ChatRoomService.class)
                .pullMessageHistoryEx(chatRoomId, System.currentTimeMillis(), 20, QueryDirectionEnum.QUERY_OLD)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMessage> messages, Throwable exception) {
                        for (ChatRoomMessage m : messages) {
                            if (m.getAttachment() instanceof VoiceLiveChatRoomAttachment
                                    && ((VoiceLiveChatRoomAttachment) m.getAttachment()).getSubType() == 21 && found.isEmpty()) {
                                found.add((VoiceLiveChatRoomAttachment) m.getAttachment());
                            }
                        }
                    }
                });
        AppHost.idle();
        return found.isEmpty() ? null : found.get(0);
    }
}
