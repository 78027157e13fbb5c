package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.nim.common.bean.clazz.GiftWithNamingInfoBean;
import com.synofen.app.ui.party.dialog.AllGiftNamingDialogFragment;
import com.synofen.app.ui.party.dialog.NamingDialogFragment;
import com.synofen.app.ui.party.dialog.OnlineWealthDialog;
import com.synofen.app.ui.party.dialog.VoiceGiftsDialogFragment;
import com.synofen.app.ui.party.ui.OnlineWealthFragment;
import com.synofen.app.ui.party.ui.VoiceGiftsFragment;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * Job 69: in a party room the user taps the count of people; the online list shows who is in the
 * room, the one who gave most first, with the user's own place below (not on the list yet); the
 * weekly wealth list holds what was given in the room this week, the all-time list everything. The
 * sports car is a naming gift: the user who sends most of it this week names it, its rank shows
 * the user first, and the list of naming gifts shows the user as its holder.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRanksTest {

    @Test
    public void theOnlineListRanksWhatEachGaveInTheRoom() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            // 阿木 is in the room too and gave 30 beans there, 10 of them this week (a lollipop);
            // 晴天 gave a sports car there in an earlier week
            PartyRoutes.Live live = PartyRoutes.of(server).room(7001);
            live.visitors.add(200002);
            live.sent.put(200002, 30);
            PartyRoutes.of(server).given.add(new PartyRoutes.Gave(200002, 7001, 2, 1, 10, System.currentTimeMillis()));
            live.sent.put(200001, 520);
            PartyRoutes.of(server).given.add(new PartyRoutes.Gave(200001, 7001, 3, 1, 520, System.currentTimeMillis() - 8L * 24 * 3600 * 1000));

            AppHost.tap(room.findViewById(R.id.num_tv));
            AppHost.idle();
            OnlineWealthDialog dialog = PartyJobs.find(room.getSupportFragmentManager(), OnlineWealthDialog.class);
            assertNotNull("the ranks opened", dialog);
            OnlineWealthFragment online = (OnlineWealthFragment) dialog.fragments.get(0);
            AppHost.waitFor("the online list", () -> online.wealthAdapter != null && online.wealthAdapter.getData().size() == 3);
            assertEquals("阿木", online.wealthAdapter.getData().get(0).getName());
            assertEquals(30, online.wealthAdapter.getData().get(0).getConsumeAmt());
            assertEquals("小雅", online.wealthAdapter.getData().get(1).getName());
            assertEquals((int) AppPrefs.getYmUserId(), online.wealthAdapter.getData().get(2).getUid());
            assertEquals("-", online.rankTv.getText().toString());
            assertEquals("距离入榜还差", online.bottomDescTv.getText().toString());
            AppHost.layoutWindow(online.rv.getRootView());
            TextView mike = online.rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mike_tv);
            assertEquals("主持麦", mike.getText().toString());

            // this week: only 阿木's lollipop; all time: the sports car first
            OnlineWealthFragment week = (OnlineWealthFragment) dialog.fragments.get(1);
            AppHost.tap((View) dialog.mTabLayout.getTitleView(1).getParent());
            AppHost.waitFor("the weekly list", () -> week.wealthAdapter != null && week.wealthAdapter.getData().size() == 1);
            assertEquals(200002, week.wealthAdapter.getData().get(0).getUid());
            assertEquals(10, week.wealthAdapter.getData().get(0).getConsumeAmt());
            OnlineWealthFragment ever = (OnlineWealthFragment) dialog.fragments.get(2);
            AppHost.tap((View) dialog.mTabLayout.getTitleView(2).getParent());
            AppHost.waitFor("the all-time list", () -> ever.wealthAdapter != null && ever.wealthAdapter.getData().size() == 2);
            assertEquals("晴天", ever.wealthAdapter.getData().get(0).getName());
            assertEquals(520, ever.wealthAdapter.getData().get(0).getConsumeAmt());
            assertEquals(30, ever.wealthAdapter.getData().get(1).getConsumeAmt());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theNamingGiftsRankNamesItsFirstSender() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            int me = (int) AppPrefs.getYmUserId();
            server.user(me).coins = 2000;
            VoiceGiftsFragment page = PartyJobs.partyGifts(room);
            VoiceGiftsDialogFragment panel = PartyJobs.find(room, VoiceGiftsDialogFragment.class);

            // the sports car is a naming gift: nobody names it yet
            assertEquals("跑车", page.adapter.getData().get(3).getGiftName());
            PartyJobs.tapItem(page.mRvGift, 3);
            AppHost.idle(600);
            View naming = panel.giftNamingPop.getPopupWindow().getContentView();
            assertEquals("虚位以待", ((TextView) naming.findViewById(R.id.tv_name)).getText().toString());
            AppHost.tap(panel.getView().findViewById(R.id.tv_giveaway));
            AppHost.waitFor("the car to be paid", () -> server.user(me).coins == 1480);
            AppHost.waitFor("the user names it", () -> server.user(me).nickname.equals(((TextView) naming.findViewById(R.id.tv_name)).getText().toString()));

            // its rank this week
            AppHost.idle(600);
            AppHost.tap(naming.findViewById(R.id.fl_naming));
            AppHost.waitFor("the naming rank", () -> PartyJobs.find(room, NamingDialogFragment.class) != null
                    && PartyJobs.find(room, NamingDialogFragment.class).selfGiftNum != null
                    && "1个".equals(PartyJobs.find(room, NamingDialogFragment.class).selfGiftNum.getText().toString()));
            NamingDialogFragment rank = PartyJobs.find(room, NamingDialogFragment.class);
            assertEquals("跑车的冠名", rank.giftName.getText().toString());
            assertEquals(server.user(me).nickname, rank.userName.getText().toString());
            assertEquals("1", rank.selfRank.getText().toString());
            assertEquals("领先第二名1", rank.selfRankDiff.getText().toString());

            // every naming gift with its holder
            AppHost.idle(600);
            AppHost.tap(rank.allGiftLayout);
            AppHost.waitFor("the naming gifts", () -> PartyJobs.find(room, AllGiftNamingDialogFragment.class) != null
                    && PartyJobs.find(room, AllGiftNamingDialogFragment.class).giftAdapter != null
                    && PartyJobs.find(room, AllGiftNamingDialogFragment.class).giftAdapter.getData().size() == 1);
            GiftWithNamingInfoBean car = PartyJobs.find(room, AllGiftNamingDialogFragment.class).giftAdapter.getData().get(0);
            assertEquals("跑车", car.getGiftName());
            assertEquals(me, car.getGiftNamingInfo().getUid());
        } finally {
            server.stop();
        }
    }
}
