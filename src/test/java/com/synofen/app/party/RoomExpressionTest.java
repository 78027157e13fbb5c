package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.nim.business.session.definemsg.VoiceLiveChatRoomAttachment;
import com.synofen.app.ui.party.dialog.ExpressionDialog;
import com.synofen.app.ui.party.ui.ExpressionFragment;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;
import standin.server.Party2Routes;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * Job 71: in a party room the expression button does nothing for a listener off the mics; once
 * the user holds a seat it opens the room's expressions, and the one tapped goes to the user's
 * seat for everyone in the room: the server puts it into the room's chat room (subType 21).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomExpressionTest {

    @Test
    public void anExpressionIsShownOnTheUsersSeat() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            int me = (int) AppPrefs.getYmUserId();
            room.findViewById(R.id.expression_iv).performClick();
            AppHost.idle();
            assertNull("no expressions off the mics", PartyJobs.find(room.getSupportFragmentManager(), ExpressionDialog.class));

            // the host lets the user up to seat 2; the room learns it on its next look at the room
            PartyRoutes.of(server).room(7001).seats[2] = me;
            AppHost.waitFor("the user's seat", () -> room.ownMike != null);
            room.findViewById(R.id.expression_iv).performClick();
            AppHost.waitFor("the expressions", () -> PartyJobs.find(room.getSupportFragmentManager(), ExpressionFragment.class) != null
                    && PartyJobs.find(room.getSupportFragmentManager(), ExpressionFragment.class).expressionAdapter != null);
            ExpressionFragment page = PartyJobs.find(room.getSupportFragmentManager(), ExpressionFragment.class);
            assertEquals(6, page.expressionAdapter.getData().size());
            assertEquals("鼓掌", page.expressionAdapter.getData().get(2).getName());

            page.rv.measure(0, 0);
            page.rv.layout(0, 0, 720, 1280);
            RecyclerView.ViewHolder clap = page.rv.findViewHolderForAdapterPosition(2);
            assertNotNull(clap);
            clap.itemView.performClick();
            // the room's chat room carries the expression to everyone in the room: seat 2, the clap's animation
            AppHost.waitFor("the expression in the room's chat room", () -> expression(room.getChatRoomId2()) != null);
            VoiceLiveChatRoomAttachment shown = expression(room.getChatRoomId2());
            assertEquals("2", shown.getMikeId());
            assertEquals("expression/3.svga", shown.getExpressionAnimate());
            assertEquals(me + "@7001/2: 鼓掌", Party2Routes.of(server).shownExpressions.get(0));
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
