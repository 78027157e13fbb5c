package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.party.ui.FollowVoicePartyActivity;
import com.synofen.app.ui.party.ui.FollowVoicePartyFragment;
import com.synofen.app.ui.party.ui.FriendPartyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.BackendServer;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * Job 57: the user opens the party tab of home; its party page lists the server's party rooms
 * with their hosts' top row, and the bar above it tells of the one room the user follows. With
 * more followed rooms the bar opens the followed rooms: those on the air (their host online), and
 * under 未开播 the others, which tell the user they are not on yet.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsePartiesTest {

    @Test
    public void partyTabListsTheRoomsAndTheFollowedOne() throws Exception {
        BackendServer server = AppHost.start();
        try {
            // the first start signs the device in; on the server the user follows Angel's party
            AppHost.launch();
            PartyRoutes.of(server).room(7002).followers.add((int) AppPrefs.getYmUserId());
            MainActivity main = AppHost.home();

            FriendPartyFragment page = PartyJobs.partyPage(main);
            AppHost.waitFor("the hosts' row", () -> page.topModelAdapter.getData().size() == 4);
            AppHost.waitFor("the top rooms' row", () -> page.topAdapter.getData().size() == 3);
            List<String> shown = AppHost.texts(main, page.partyRv);
            assertTrue(shown.toString(), shown.contains("小雅的音乐电台"));
            assertTrue(shown.toString(), shown.contains("安琪的派对"));
            assertEquals(7001, page.partyAdapter.getData().get(0).getRoomId());
            assertEquals(4, page.partyAdapter.getData().size());
            assertEquals("安琪", page.topModelAdapter.getData().get(1).getNickname());

            AppHost.waitFor("the followed room's bar", () -> page.rlTipsParty.getVisibility() == View.VISIBLE);
            assertEquals("安琪的派对", page.tvTipsTitle.getText().toString());
            // the home screen's permission bar (the device lacks permissions) covers none of the bar's text
            View permission = main.findViewById(R.id.rl_permission);
            AppHost.layout(main);
            assertTrue("the permission bar shows", permission.isShown());
            for (TextView text : new TextView[]{page.tvTipsTitle, page.tvTipsDesc}) {
                assertTrue(text.getText() + " shows", AppHost.shownWhole(text, main.getWindow().getDecorView()));
                assertFalse(text.getText() + " is covered", Rect.intersects(onScreen(text), onScreen(permission)));
            }
            AppHost.draw(main.getWindow().getDecorView(), "party-tab-followed");
        } finally {
            server.stop();
        }
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void theFollowedRoomsOnAndOffTheAir() throws Exception {
        BackendServer server = AppHost.start();
        try {
            // the user follows the first three rooms; 糖糖, the host of the third, is offline
            AppHost.launch();
            int me = (int) AppPrefs.getYmUserId();
            for (int roomId : new int[]{7001, 7002, 7003}) {
                PartyRoutes.of(server).room(roomId).followers.add(me);
            }
            MainActivity main = AppHost.home();
            FriendPartyFragment page = PartyJobs.partyPage(main);
            AppHost.waitFor("the followed rooms' bar", () -> page.rlTipsParty.getVisibility() == View.VISIBLE);
            AppHost.tap(page.rlTipsParty);
            FollowVoicePartyActivity followed = AppHost.nextScreen(FollowVoicePartyActivity.class);

            FollowVoicePartyFragment onAir = (FollowVoicePartyFragment) followed.fragments.get(0);
            AppHost.waitFor("the rooms on the air", () -> onAir.adapter.getData().size() == 2);
            assertEquals(7001, onAir.adapter.getData().get(0).getRoomId());
            assertEquals(7002, onAir.adapter.getData().get(1).getRoomId());

            assertEquals("未开播", followed.tabLayout.getTitleView(1).getText().toString());
            AppHost.tap((View) followed.tabLayout.getTitleView(1).getParent());
            // the pages slide over as the screen's frames go by
            AppHost.waitFor("the second page", () -> {
                followed.viewPager.computeScroll();
                return followed.viewPager.getScrollX() == followed.viewPager.getWidth();
            });
            FollowVoicePartyFragment offAir = (FollowVoicePartyFragment) followed.fragments.get(1);
            AppHost.waitFor("the room not on the air", () -> offAir.adapter.getData().size() == 1);
            assertEquals(7003, offAir.adapter.getData().get(0).getRoomId());
            AppHost.tapRow(followed, offAir.rvVoice, 0);
            assertEquals("该派对尚未开播", AppHost.lastToast());
        } finally {
            server.stop();
        }
    }
}
