package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.party.dialog.FanClubDialogFragment;
import com.synofen.app.ui.party.dialog.FanClubJoinDialogFragment;
import com.synofen.app.ui.party.dialog.FanClubMemberDialogFragment;
import com.synofen.app.ui.party.dialog.VoiceGiftsDialogFragment;
import com.synofen.app.ui.party.ui.MyFansClubActivity;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * Job 66: in a party room the user taps the host, then the fan club of the host's gift panel;
 * joining without beans is refused, with beans the server takes the price and counts the user
 * in; the club's page opens and lists the user among its members. On the user's fan cards
 * (MyFansClubActivity) the user wears the club's card, and the server keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class FanClubTest {

    @Test
    public void joiningTheHostsFanClubAndWearingItsCard() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            int me = (int) AppPrefs.getYmUserId();
            server.user(me).coins = 0;
            AppHost.waitFor("the host on her seat", () -> room.hostMike != null);

            AppHost.tap(room.findViewById(R.id.host_ll));
            AppHost.idle();
            VoiceGiftsDialogFragment panel = PartyJobs.find(room, VoiceGiftsDialogFragment.class);
            assertNotNull("the host's gift panel opened", panel);
            AppHost.waitFor("the host's details", () -> panel.targetUser != null);
            AppHost.tap(panel.getView().findViewById(R.id.rl_fans));
            AppHost.idle();
            FanClubJoinDialogFragment join = PartyJobs.find(room, FanClubJoinDialogFragment.class);
            assertNotNull("the fan club's join page opened", join);
            assertEquals("小雅的粉丝团·0人", join.mTvNameAndCount.getText().toString());

            AppHost.tap(join.getView().findViewById(R.id.iv_join));
            // short of beans: the app offers the recharge screen
            android.content.Intent[] offered = new android.content.Intent[1];
            AppHost.waitFor("the recharge offer", () -> (offered[0] = AppHost.nextStarted()) != null);
            assertEquals(RechargeDialogActivity.class.getName(), offered[0].getComponent().getClassName());
            assertTrue(PartyRoutes.of(server).fanClub(1).members.isEmpty());

            server.user(me).coins = 50;
            AppHost.idle(600);
            AppHost.tap(join.getView().findViewById(R.id.iv_join));
            AppHost.waitFor("the join", () -> PartyRoutes.of(server).fanClub(1).members.containsKey(me));
            assertEquals(49, server.user(me).coins);
            AppHost.waitFor("the club's page", () -> PartyJobs.find(room, FanClubDialogFragment.class) != null
                    && PartyJobs.find(room, FanClubDialogFragment.class).clubInfo != null);
            FanClubDialogFragment club = PartyJobs.find(room, FanClubDialogFragment.class);
            assertEquals("小雅团", club.mTvClubName.getText().toString());
            assertEquals("1", club.mTvFansCount.getText().toString());

            AppHost.idle(600);
            AppHost.tap(club.getView().findViewById(R.id.tv_club_member));
            AppHost.idle();
            FanClubMemberDialogFragment members = PartyJobs.find(room, FanClubMemberDialogFragment.class);
            assertNotNull("the member list opened", members);
            AppHost.waitFor("the members", () -> members.memberAdapter.getData().size() == 1);
            assertEquals(me, members.memberAdapter.getData().get(0).getUid());

            // the club page's menu: the user's fan cards; wear the new one
            members.dismissAllowingStateLoss();
            AppHost.idle(600);
            AppHost.tap(club.getView().findViewById(R.id.ll_club_name));
            AppHost.idle();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull("the club's menu opened", menu);
            AppHost.idle(600);
            AppHost.tap(menu.getContentView().findViewById(R.id.tv_operate1));
            MyFansClubActivity cards = AppHost.nextScreen(MyFansClubActivity.class);
            AppHost.waitFor("the user's cards", () -> cards.effectAdapter.getData().size() == 1);
            // a tap on the card picks it and shows its wear button
            RecyclerView list = cards.findViewById(R.id.rv_effect);
            AppHost.layout(cards);
            AppHost.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_root));
            AppHost.layout(cards);
            AppHost.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_wear));
            AppHost.waitFor("the card worn", () -> Integer.valueOf(1).equals(PartyRoutes.of(server).wornCards.get(me)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void leavingAClubWhileAnotherCardIsPicked() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            int me = (int) AppPrefs.getYmUserId();
            PartyRoutes.of(server).fanClub(1).members.put(me, 0);
            assertNotNull("a second host", PartyRoutes.of(server).fanClub(2));
            PartyRoutes.of(server).fanClub(2).members.put(me, 0);
            MyFansClubActivity cards = (MyFansClubActivity) AppHost.start(new Intent(main, MyFansClubActivity.class));
            AppHost.waitFor("the user's two cards", () -> cards.effectAdapter.getData().size() == 2);
            RecyclerView list = cards.findViewById(R.id.rv_effect);
            AppHost.layout(cards);
            // the second card picked, then the first club left from its page
            AppHost.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_root));
            AppHost.layout(cards);
            AppHost.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_fans_club));
            AppHost.waitFor("the club's page", () -> PartyJobs.find(cards, FanClubDialogFragment.class) != null
                    && PartyJobs.find(cards, FanClubDialogFragment.class).clubInfo != null);
            FanClubDialogFragment club = PartyJobs.find(cards, FanClubDialogFragment.class);
            AppHost.idle(600);
            AppHost.tap(club.getView().findViewById(R.id.ll_club_name));
            AppHost.idle();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull("the club's menu opened", menu);
            AppHost.idle(600);
            AppHost.tap(menu.getContentView().findViewById(R.id.tv_operate3));
            AppHost.tap(PartyJobs.dialogShowing(R.id.right_tv).findViewById(R.id.right_tv));
            AppHost.waitFor("the club left", () -> !PartyRoutes.of(server).fanClub(1).members.containsKey(me));
            AppHost.waitFor("one card left", () -> cards.effectAdapter.getData().size() == 1);

            // the card left is picked and worn
            AppHost.layout(cards);
            AppHost.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_root));
            AppHost.layout(cards);
            AppHost.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_wear));
            AppHost.waitFor("the card worn", () -> Integer.valueOf(2).equals(PartyRoutes.of(server).wornCards.get(me)));
        } finally {
            server.stop();
        }
    }
}
