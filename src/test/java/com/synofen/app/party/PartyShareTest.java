package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.NimCloud;
import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.nim.business.session.definemsg.PartyInviteAttachment;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.party.dialog.PartyShareDialog;
import com.synofen.app.ui.party.dialog.RecentContactsShareDialog;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;
import user.session.AppPrefs;

/**
 * Job 74: in a party room the user invites a recent contact from the room's menu (更多 → 邀请 →
 * 邀请好友); a share called off at the confirmation sends nothing, a confirmed one goes to the
 * contact through the IM as the room's invitation card.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyShareTest {

    private static final String ANGEL = "300002";

    @Test
    public void aPartyIsSharedWithARecentContact() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            String me = String.valueOf(AppPrefs.getYmUserId());
            // 安琪 wrote to the user before: she is a recent contact
            NimCloud.deliverMessage(ANGEL, me, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "来我的派对玩呀"));
            VoiceRoomListActivity room = PartyJobs.enter(main, PartyJobs.partyPage(main), 0);

            // the first tap on 更多 shows the guide to the other rooms: a tap closes it on their panel, a tap beside the panel closes that
            AppHost.tap(room.findViewById(R.id.more_iv));
            AppHost.idle();
            AppHost.tap(PartyJobs.dialogShowing(R.id.root_ll).findViewById(R.id.root_ll));
            AppHost.waitFor("the other rooms' panel", () -> room.morePartyFragment != null && room.morePartyFragment.getView() != null);
            AppHost.tap(room.morePartyFragment.getView().findViewById(R.id.fl_root));
            AppHost.tap(room.findViewById(R.id.more_iv));
            AppHost.idle();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull("the room's menu", menu);
            PartyJobs.tapItem((RecyclerView) menu.getContentView().findViewById(R.id.more_rv), 0);
            AppHost.waitFor("the share sheet", () -> PartyJobs.find(room, PartyShareDialog.class) != null
                    && PartyJobs.find(room, PartyShareDialog.class).getView() != null);
            AppHost.idle(600);
            AppHost.tap(PartyJobs.find(room, PartyShareDialog.class).getView().findViewById(R.id.rl_invite_friend));
            AppHost.waitFor("the recent contacts", () -> contacts(room) != null && contacts(room).adapter != null
                    && contacts(room).adapter.getData().size() > 0);
            RecentContactsShareDialog contacts = contacts(room);
            assertEquals(ANGEL, contacts.adapter.getData().get(0).getContactId());
            AppHost.draw(contacts.getDialog().getWindow().getDecorView(), "party-share-contacts");

            // called off at the confirmation: nothing goes out
            AppHost.idle(600);
            PartyJobs.tapItem(contacts.mRvRecent, 0);
            AppHost.idle();
            Dialog confirm = PartyJobs.dialogShowing(R.id.desc_tv);
            assertTrue(confirm.isShowing());
            assertEquals("确认把本派对房分享给安琪？", ((android.widget.TextView) confirm.findViewById(R.id.desc_tv)).getText().toString());
            AppHost.tap(confirm.findViewById(R.id.left_tv));
            AppHost.idle(600);
            assertTrue(invitations().isEmpty());

            AppHost.idle(600);
            PartyJobs.tapItem(contacts.mRvRecent, 0);
            AppHost.idle();
            AppHost.tap(PartyJobs.dialogShowing(R.id.right_tv).findViewById(R.id.right_tv));
            AppHost.waitFor("the invitation sent", () -> !invitations().isEmpty()
                    && invitations().get(0).getStatus() == MsgStatusEnum.success);
            PartyInviteAttachment card = (PartyInviteAttachment) invitations().get(0).getAttachment();
            assertEquals(7001, card.getRoomId());
            assertEquals("小雅的音乐电台", card.getPartyName());
            assertEquals("分享成功", AppHost.lastToast());
        } finally {
            server.stop();
        }
    }

    private static RecentContactsShareDialog contacts(VoiceRoomListActivity room) {
        return PartyJobs.find(room, RecentContactsShareDialog.class);
    }

    /** The party invitations this device's IM holds in its session with 安琪. */
    private static List<IMMessage> invitations() {
        List<IMMessage> result = new ArrayList<>();
        for (IMMessage m : AppHost.storedMessages(ANGEL)) {
            if (m.getAttachment() instanceof PartyInviteAttachment) {
                result.add(m);
            }
        }
        return result;
    }
}
