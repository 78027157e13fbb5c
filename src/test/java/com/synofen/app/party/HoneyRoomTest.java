package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ListLiveUsersResponse;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.party.dialog.HoneyRoomIntroduceDialog;
import com.synofen.app.ui.party.dialog.HoneyRoomListDialog;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.util.SpUtils;
import standin.server.BackendServer;
import standin.server.Party2Routes;

/**
 * Job 67: in a party room with honey rooms the user opens the room's more sheet (the operator
 * button) and its 小蜜屋 entry: the eight honey rooms show, with their introduction the first time.
 * The room's staff (its host or an admin) tap a free honey room and invite a user who is in the
 * room; anyone else's tap closes the list on the introduction.
 */
@RunWith(RobolectricTestRunner.class)
public class HoneyRoomTest {

    /** The room's more sheet, then its honey room entry: the honey rooms once loaded. */
    private static HoneyRoomListDialog openHoneyRooms(VoiceRoomListActivity room) {
        AppHost.tap(room.findViewById(R.id.more_operator_iv));
        AppHost.idle();
        Dialog more = PartyJobs.dialogShowing(R.id.normal_rv);
        RecyclerView entries = more.findViewById(R.id.normal_rv);
        AppHost.layoutWindow(more.getWindow().getDecorView());
        AppHost.idle(600);
        AppHost.tapRow(entries, "小蜜屋");
        AppHost.idle();
        assertFalse("the sheet closed", more.isShowing());
        HoneyRoomListDialog list = PartyJobs.find(room, HoneyRoomListDialog.class);
        assertNotNull("the honey rooms opened", list);
        AppHost.waitFor("the honey rooms", () -> list.adapter != null && list.adapter.getData().size() == HoneyRoomListDialog.MAX_BOX_COUNT);
        return list;
    }

    /** A finger's pull up from the bottom of a list that has no more rows to scroll to. */
    private static void pullUp(View list) {
        View root = list.getRootView();
        AppHost.layoutWindow(root);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + step * 16, action, at[0] + list.getWidth() / 2f, at[1] + list.getHeight() - 10 - step * 30, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void aVisitorSeesTheHoneyRoomsAndTheirIntroduction() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            HoneyRoomListDialog list = openHoneyRooms(room);
            assertNotNull("the introduction on first opening", PartyJobs.find(room, HoneyRoomIntroduceDialog.class));
            assertTrue(SpUtils.getInstance().getBoolean("honey_room_introduce", false));
            PartyJobs.find(room, HoneyRoomIntroduceDialog.class).dismissAllowingStateLoss();
            AppHost.idle(600);

            // not the room's staff: a tap on a honey room closes the list on the introduction
            PartyJobs.tapItem(list.roomRv, 0);
            AppHost.idle();
            assertNull(PartyJobs.find(room, HoneyRoomListDialog.class));
            assertNotNull(PartyJobs.find(room, HoneyRoomIntroduceDialog.class));
            assertTrue("no invitation", Party2Routes.of(server).sweetBoxes.get(7001).isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anAdminInvitesAUserOfTheRoomIntoAHoneyRoom() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            // the user is an admin of the first room; 阿木 is in it too
            PartyJobs.adminOfTheFirstRoomWithAMu(server);
            VoiceRoomListActivity room = PartyJobs.enter(main, PartyJobs.partyPage(main), 0);
            HoneyRoomListDialog list = openHoneyRooms(room);

            AppHost.idle(600);
            PartyJobs.tapItem(list.roomRv, 2);
            AppHost.idle();
            RecyclerView rv = PartyJobs.dialogShowing(R.id.rv).findViewById(R.id.rv);
            AppHost.waitFor("the users in the room", () -> rv.getAdapter().getItemCount() >= 3);
            AppHost.idle(600);
            // the network drops while the user pulls the list up for more: that load ends, and
            // once the network is back a new pull loads again
            SmartRefreshLayout more = (SmartRefreshLayout) rv.getParent();
            View footer = more.getChildAt(more.getChildCount() - 1);
            server.outage(BackendServer.Backend.YM, true);
            pullUp(rv);
            assertEquals("the pull loads more", View.VISIBLE, footer.getVisibility());
            AppHost.waitFor("the failed load ends", () -> footer.getVisibility() == View.GONE);
            server.outage(BackendServer.Backend.YM, false);
            pullUp(rv);
            assertEquals("a new pull loads again", View.VISIBLE, footer.getVisibility());
            AppHost.waitFor("the load ends", () -> footer.getVisibility() == View.GONE);
            // the user scrolls the list to 阿木
            List<?> users = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
            for (int i = 0; i < users.size(); i++) {
                if ("阿木".equals(((ListLiveUsersResponse.VoiceUserBean) users.get(i)).getName())) {
                    rv.scrollToPosition(i);
                }
            }
            AppHost.layoutWindow(rv.getRootView());
            AppHost.tapRow(rv, "阿木");
            AppHost.waitFor("the invitation", () -> "邀请已发送".equals(AppHost.lastToast()));
            Party2Routes.SweetBox box = Party2Routes.of(server).sweetBoxes.get(7001).get(3);
            assertEquals(1, box.state);
            assertEquals(200002, box.inviteUid);
            assertEquals(1, list.adapter.getData().get(2).getState());
        } finally {
            server.stop();
        }
    }
}
