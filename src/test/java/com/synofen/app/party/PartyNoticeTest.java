package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.party.dialog.PartyNoticeDialogFragment;
import com.synofen.app.ui.party.dialog.PartyNoticeModelSelectDialogFragment;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;
import standin.server.Party2Routes;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * Job 68: the host of a party room opens the room's notice, turns on editing, features a model
 * picked from the list (a pick of none is refused), describes her and writes a new notice (an
 * empty one is refused); the notice and the featured model are kept on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyNoticeTest {

    @Test
    public void theHostEditsTheNoticeAndItsFeaturedModels() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            int me = (int) AppPrefs.getYmUserId();
            // the user hosts the first room of the list (its host seat is the user's)
            PartyRoutes.of(server).room(7001).seats[0] = me;
            VoiceRoomListActivity room = PartyJobs.enter(main, PartyJobs.partyPage(main), 0);
            assertEquals(7001, room.roomId);

            AppHost.tap(room.findViewById(R.id.iv_party_notice));
            AppHost.waitFor("the notice", () -> notice(room) != null && notice(room).modelInfoAdapter != null);
            PartyNoticeDialogFragment notice = notice(room);
            assertEquals("欢迎来听歌", notice.mEtInputNotice.getText().toString());
            assertEquals("the host may edit", View.VISIBLE, notice.mIvEdit.getVisibility());

            AppHost.idle(600);
            AppHost.tap(notice.mIvEdit);
            assertTrue(notice.editing);

            // the add tile: a pick of none is refused, then 安琪 is featured
            AppHost.idle(600);
            PartyJobs.tapItem(notice.mRvModel, 0);
            AppHost.waitFor("the models to pick", () -> picker(room) != null && picker(room).adapter != null
                    && picker(room).adapter.getData().size() > 0);
            PartyNoticeModelSelectDialogFragment picker = picker(room);
            AppHost.tap(picker.mTvConfirm);
            AppHost.idle();
            assertEquals("请选择主播", AppHost.lastToast());
            int angel = -1;
            for (int i = 0; i < picker.adapter.getData().size(); i++) {
                if ("安琪".equals(picker.adapter.getData().get(i).getNickname())) {
                    angel = i;
                }
            }
            assertTrue("安琪 may be featured", angel >= 0);
            PartyJobs.tapItem(picker.mRvModel, angel);
            AppHost.tap(picker.mTvConfirm);
            AppHost.waitFor("安琪 on the notice", () -> notice.modelInfoAdapter.getData().size() == 2);
            assertEquals("安琪", notice.modelInfoAdapter.getData().get(1).getNickname());
            assertTrue(Party2Routes.of(server).featured.get(7001).containsKey(300002));

            // her description, kept when the keyboard closes
            notice.mEtInputModelDesc.requestFocus();
            notice.mEtInputModelDesc.setText("唱歌超好听");
            closeKeyboard(notice);
            AppHost.waitFor("her description on the server",
                    () -> "唱歌超好听".equals(Party2Routes.of(server).featured.get(7001).get(300002).describe));

            // the notice: an empty one is refused, a new one kept
            notice.mEtInputNotice.requestFocus();
            notice.mEtInputNotice.setText("  ");
            closeKeyboard(notice);
            assertEquals("请输入厅公告", AppHost.lastToast());
            notice.mEtInputNotice.setText("今晚八点唱歌比赛");
            closeKeyboard(notice);
            AppHost.waitFor("the new notice on the server", () -> "今晚八点唱歌比赛".equals(notice.notice));
            assertEquals("今晚八点唱歌比赛", noticeOnServer(server));

            // the notice closed, the panel it folded away keeps its arrow on the screen; a tap there opens it again
            notice.getDialog().onBackPressed();
            AppHost.waitFor("the panel folded", () -> notice(room) == null && !room.noticeAnimator.isRunning());
            View root = room.getWindow().getDecorView();
            AppHost.layout(room);
            assertTrue("the arrow is on the screen", AppHost.shownWhole(room.mIvPartyNoticeArrow, root));
            assertTrue("公告 is folded away", !AppHost.shownWhole(room.findViewById(R.id.iv_party_notice), root));
            AppHost.draw(root, "party-notice-folded");
            AppHost.tap(room.mRlPartyNotice);
            AppHost.waitFor("the panel open", () -> !room.noticeAnimator.isRunning());
            assertTrue("公告 is on the screen", AppHost.shownWhole(room.findViewById(R.id.iv_party_notice), root));
            assertTrue("每日任务 is on the screen", AppHost.shownWhole(room.mIvPartyTask, root));
            AppHost.draw(root, "party-notice-open");
        } finally {
            server.stop();
        }
    }

    /** The user closes the keyboard: the device tells the notice's keyboard watcher. */
    private static void closeKeyboard(PartyNoticeDialogFragment notice) {
        assertNotNull("the notice watches the keyboard while editing", notice.keyboardListener);
        notice.keyboardListener.onKeyboardChanged(600, true);
        notice.keyboardListener.onKeyboardChanged(0, false);
        AppHost.idle();
    }

    private static String noticeOnServer(BackendServer server) {
        return Party2Routes.of(server).notice(7001);
    }

    private static PartyNoticeDialogFragment notice(VoiceRoomListActivity room) {
        return PartyJobs.find(room, PartyNoticeDialogFragment.class);
    }

    private static PartyNoticeModelSelectDialogFragment picker(VoiceRoomListActivity room) {
        return PartyJobs.find(room, PartyNoticeModelSelectDialogFragment.class);
    }
}
