package com.synofen.app.party;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * Job 63: in a party room the user taps the follow button beside the room's name; the server
 * keeps the follow, and the button goes away.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowRoomTest {

    @Test
    public void followingTheRoomIsKeptOnTheServer() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(1);
            View follow = room.findViewById(R.id.focus_lav);
            AppHost.waitFor("the follow button", () -> follow.getVisibility() == View.VISIBLE);

            AppHost.tap(follow);
            AppHost.waitFor("the follow", () -> follow.getVisibility() == View.GONE);
            assertTrue(PartyRoutes.of(server).room(7002).followers.contains((int) AppPrefs.getYmUserId()));
        } finally {
            server.stop();
        }
    }
}
