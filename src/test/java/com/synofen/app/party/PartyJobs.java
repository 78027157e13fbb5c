package com.synofen.app.party;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.fragment.PartyFragment;
import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.ui.party.dialog.VoiceGiftsDialogFragment;
import com.synofen.app.ui.party.ui.FriendPartyFragment;
import com.synofen.app.ui.party.ui.VoiceGiftsFragment;
import com.synofen.app.ui.party.ui.VoiceGiftsTabFragment;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.BackendServer;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * What the party job tests share: the party tab of home (the bottom bar's third tab, its "派对"
 * page), and entering a room from its list as a user does (the room screen loads the room and
 * the room service enters the room's chat room).
 */
final class PartyJobs {

    private PartyJobs() {
    }

    /** Home, then the party tab: its party page once the rooms arrived. */
    static FriendPartyFragment partyPage(MainActivity main) {
        PartyFragment party = AppHost.openTab(main, 2, PartyFragment.class);
        FriendPartyFragment page = find(party.getChildFragmentManager(), FriendPartyFragment.class);
        assertNotNull(page);
        AppHost.waitFor("the party list", () -> page.partyAdapter.getData().size() > 0);
        return page;
    }

    /** Taps the room at this place of the party list and answers the room screen, loaded and joined. */
    static VoiceRoomListActivity enter(MainActivity main, FriendPartyFragment page, int index) throws Exception {
        AppHost.texts(main, null);
        tapItem(page.partyRv, page.partyAdapter.getHeaderLayoutCount() + index);
        VoiceRoomListActivity room = AppHost.nextScreen(VoiceRoomListActivity.class);
        int roomId = page.partyAdapter.getData().get(index).getRoomId();
        boolean joined = AppHost.waitFor(() -> room.liveInfo != null
                && VoiceService.roomId == roomId && room.voiceService != null && room.voiceService.messageObserver != null);
        assertTrue("the room loaded (" + (room.liveInfo != null) + ") and its chat room was entered (service "
                + VoiceService.roomId + ", bound " + (room.voiceService != null) + "/" + room.serviceBound + ", base " + (room.liveBaseInfo != null) + ", toast " + AppHost.lastToast() + ")", joined);
        return room;
    }

    /** The home screen, then the room at this place of the party list. */
    static VoiceRoomListActivity enterFromHome(int index) throws Exception {
        MainActivity main = AppHost.home();
        return enter(main, partyPage(main), index);
    }

    /** Makes the user an admin of the first room (7001), with 阿木 (200002) in it too: that room's stand-in state. */
    static PartyRoutes.Live adminOfTheFirstRoomWithAMu(BackendServer server) {
        PartyRoutes.Live live = PartyRoutes.of(server).room(7001);
        live.admins.add((int) AppPrefs.getYmUserId());
        live.visitors.add(200002);
        return live;
    }

    /** The gift button, then the panel's party tab (its red packet first): its gift grid. */
    static VoiceGiftsFragment partyGifts(VoiceRoomListActivity room) {
        AppHost.tap(room.findViewById(R.id.gift_iv));
        AppHost.idle();
        VoiceGiftsDialogFragment panel = PartyJobs.find(room, VoiceGiftsDialogFragment.class);
        assertNotNull("the gift panel opened", panel);
        AppHost.waitFor("the panel's tabs", () -> !panel.tabFragments.isEmpty());
        int tab = -1;
        for (int i = 0; i < panel.tabFragments.size(); i++) {
            if (panel.tabFragments.get(i) instanceof VoiceGiftsTabFragment
                    && ((VoiceGiftsTabFragment) panel.tabFragments.get(i)).getIntentType() == 4) {
                tab = i;
            }
        }
        tapTab(panel, tab);
        VoiceGiftsTabFragment partyTab = (VoiceGiftsTabFragment) panel.tabFragments.get(tab);
        AppHost.waitFor("the room's gifts", () -> {
            VoiceGiftsFragment grid = PartyJobs.find(partyTab.getChildFragmentManager(), VoiceGiftsFragment.class);
            return grid != null && grid.adapter != null && grid.adapter.getData().size() == 4;
        });
        return PartyJobs.find(partyTab.getChildFragmentManager(), VoiceGiftsFragment.class);
    }

    /**
     * The user taps the empty seat with this number, applies in the mic queue that opens (letting the app
     * use the microphone), and the host lets the user up.
     */
    static void takeSeat(BackendServer server, VoiceRoomListActivity room, int seat) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppHost.waitFor("the seats", () -> room.mikeAdapter.getData().size() >= seat);
        tapItem(room.mikeRv, seat - 1);
        AppHost.waitFor("the mic queue", () -> room.mikeWaitDialog != null && room.mikeWaitDialog.isShowing());
        AppHost.tap(room.mikeWaitDialog.operatorText);
        PartyRoutes.Live live = PartyRoutes.of(server).room(room.roomId);
        AppHost.waitFor("the user in the queue", () -> live.queue.contains((int) AppPrefs.getYmUserId()));
        assertTrue(PartyRoutes.of(server).hostLetsUp(room.roomId));
        AppHost.waitFor("the user on the seat", () -> room.ownMike != null);
    }

    /**
     * Waits for the dialog on the screen that shows a view with this id (the latest such), and answers it: the
     * room may have opened other dialogs meanwhile (its offer to complete the profile comes 5 s after entering).
     */
    static Dialog dialogShowing(int id) {
        Dialog[] found = new Dialog[1];
        AppHost.waitFor("a dialog showing " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                View view = shown.get(i).findViewById(id);
                if (shown.get(i).isShowing() && view != null && view.isShown()) {
                    found[0] = shown.get(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A tap on a tab of the gift panel's tab strip. */
    static void tapTab(VoiceGiftsDialogFragment panel, int tab) {
        AppHost.tap((View) panel.mTabLayout.getTitleView(tab).getParent());
    }

    /** A user's tap on an item of a list, in the room or the dialog over it that shows the list. */
    static void tapItem(RecyclerView list, int position) {
        Context context = list.getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        AppHost.tapRow((Activity) context, list, position);
    }

    /** The first fragment of this class under a fragment manager, at any depth. */
    static <T> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager(), cls);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    static <T> T find(FragmentActivity activity, Class<T> cls) {
        return find(activity.getSupportFragmentManager(), cls);
    }
}
