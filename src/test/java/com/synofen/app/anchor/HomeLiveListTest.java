package com.synofen.app.anchor;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.synofen.app.AppHost;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.fragment.MainFragment;
import com.synofen.app.ui.fragment.MainLiveFragment;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.server.BackendServer;

/**
 * Job 38: the home page's "直播" tab lists the anchors live in party rooms (the live backend's
 * list, hottest first); tapping one joins her room.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLiveListTest {

    @Test
    public void liveTabListsTheAnchorsInRoomsAndATapJoinsTheRoom() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            MainFragment home = (MainFragment) main.fragments.get(0);
            AppHost.tap(((ViewGroup) home.mStlMain.getChildAt(0)).getChildAt(0));
            AppHost.idle();
            assertEquals(0, home.mVpMain.getCurrentItem());
            MainLiveFragment live = (MainLiveFragment) home.fragments.get(0);
            AppHost.waitFor("the live list", () -> !live.adapter.getData().isEmpty());
            assertEquals("the hottest anchors first: hot value, name, room",
                    Arrays.asList("980", "小雅", "小雅的音乐电台", "进入派对", "860", "安琪", "安琪的派对", "进入派对"),
                    AppHost.texts(main, live.mRvLive).subList(0, 8));

            AppHost.tapRow(live.mRvLive, "安琪的派对");
            VoiceRoomListActivity room = AppHost.nextScreen(VoiceRoomListActivity.class);
            assertEquals(7002, room.getIntent().getIntExtra("room_id", 0));
        } finally {
            server.stop();
        }
    }
}
