package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.party.dialog.MessageDialogFragment;
import com.synofen.app.ui.party.ui.RecentContactsDialogFragment;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.BackendServer;

/**
 * Job 73: in a party room the user taps the private-message button; the sheet shows the host on
 * the mic above the recent chats; a tap on her opens the chat dialog over the room, where blank
 * text is not sent and a typed text goes to her.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPrivateChatTest {

    private static final String HOST = "300001";

    @Test
    public void aTextToTheHostIsSentFromTheRoom() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            AppHost.tap(room.findViewById(R.id.chat_iv));
            AppHost.idle();
            RecentContactsDialogFragment contacts = PartyJobs.find(room.getSupportFragmentManager(), RecentContactsDialogFragment.class);
            assertNotNull("the private-message sheet opened", contacts);
            AppHost.waitFor("the host on the mic", () -> contacts.getView().findViewById(R.id.head_root_rl) != null);
            View host = contacts.getView().findViewById(R.id.head_root_rl);
            assertEquals("小雅", ((android.widget.TextView) contacts.getView().findViewById(R.id.name_tv)).getText().toString());

            AppHost.tap(host);
            AppHost.waitFor("the chat dialog", () -> PartyJobs.find(room.getSupportFragmentManager(), MessageDialogFragment.class) != null
                    && PartyJobs.find(room.getSupportFragmentManager(), MessageDialogFragment.class).getView() != null);
            View chat = PartyJobs.find(room.getSupportFragmentManager(), MessageDialogFragment.class).getView();
            EditText input = chat.findViewById(R.id.editTextMessage);

            input.setText("  ");
            AppHost.tap(chat.findViewById(R.id.buttonSendMessage));
            AppHost.idle();
            assertTrue(AppHost.storedMessages(HOST).isEmpty());

            input.setText("小雅晚上好");
            AppHost.tap(chat.findViewById(R.id.buttonSendMessage));
            AppHost.waitFor("the text to be sent", () -> {
                List<IMMessage> s = AppHost.storedMessages(HOST);
                return s.size() == 1 && s.get(0).getStatus() == MsgStatusEnum.success;
            });
            assertEquals("小雅晚上好", AppHost.storedMessages(HOST).get(0).getContent());
        } finally {
            server.stop();
        }
    }
}
