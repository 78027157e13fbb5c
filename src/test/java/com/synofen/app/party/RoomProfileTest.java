package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.EditText;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;
import com.synofen.app.widget.dialog.NicknameEditDialog;
import com.synofen.app.widget.dialog.UpdateInfoDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;
import user.session.AppPrefs;

/**
 * Job 75: a while after a user who never set a profile enters a party room, the room offers to
 * complete it; saving with nothing changed is refused, a new nickname typed in its editor is
 * kept on the server (with the visitor's sex as it is, and the rest of the profile unchanged).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomProfileTest {

    @Test
    public void aNicknameSetInTheRoomIsKept() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            int me = (int) AppPrefs.getYmUserId();
            // the user, a visitor with no sex set, gave its city on an earlier edit
            server.user(me).city = "杭州";
            AppHost.waitFor("the offer to complete the profile", () -> {
                UpdateInfoDialogFragment d = PartyJobs.find(room.getSupportFragmentManager(), UpdateInfoDialogFragment.class);
                return d != null && d.getView() != null;
            });
            View offer = PartyJobs.find(room.getSupportFragmentManager(), UpdateInfoDialogFragment.class).getView();
            String before = server.user(me).nickname;

            AppHost.tap(offer.findViewById(R.id.tv_save));
            AppHost.idle();
            assertEquals("还未编辑你的头像或昵称哦", AppHost.lastToast());

            AppHost.idle(600);
            AppHost.tap(offer.findViewById(R.id.tv_nick_input));
            AppHost.waitFor("the nickname editor", () -> PartyJobs.find(room.getSupportFragmentManager(), NicknameEditDialog.class) != null);
            View editor = PartyJobs.find(room.getSupportFragmentManager(), NicknameEditDialog.class).getView();
            ((EditText) editor.findViewById(R.id.et_nickname)).setText("夜猫子");
            AppHost.idle(600);
            AppHost.tap(editor.findViewById(R.id.tv_save));
            AppHost.idle(600);
            AppHost.tap(offer.findViewById(R.id.tv_save));
            AppHost.waitFor("the new nickname on the server", () -> "夜猫子".equals(server.user(me).nickname));
            assertNotEquals(before, server.user(me).nickname);
            // the nickname went with the sex the user has; what was not sent stays
            assertEquals(0, server.user(me).sex);
            assertEquals("杭州", server.user(me).city);
        } finally {
            server.stop();
        }
    }
}
