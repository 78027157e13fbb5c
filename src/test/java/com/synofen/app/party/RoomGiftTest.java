package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.standin.NimCloud;
import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.nim.common.fragment.LuckyGiftRewardFragment;
import com.synofen.app.nim.common.ui.widget.BubbleGiftView;
import com.synofen.app.nim.business.session.definemsg.VoiceLiveChatRoomAttachment;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.MyBillActivity;
import com.synofen.app.ui.activity.MyWalletActivity;
import com.synofen.app.ui.fragment.MineFragment;
import com.synofen.app.ui.party.dialog.VoiceGiftsDialogFragment;
import com.synofen.app.ui.party.ui.VoiceBackpackGiftsFragment;
import com.synofen.app.ui.party.ui.VoiceBackpackTabFragment;
import com.synofen.app.ui.party.ui.VoiceGiftsFragment;
import com.synofen.app.ui.party.ui.VoiceLuckyGiftsFragment;
import com.synofen.app.ui.party.ui.VoiceLuckyTabFragment;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.BackendServer;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * Job 59: in a party room the user opens the gift panel, tries to send without a gift (refused),
 * picks the lollipop (each cell shows its price) and sends it to the host's seat; the server takes its price off the
 * user's beans and counts it for the host, the room plays the gift's animation, and once the
 * combo ends the user's bill lists it.
 * A lucky star wins a rose (the stand-in's rule): the reward shows, the room tells of it, the
 * rose lies in the backpack tab, and sending it from there costs no beans.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftTest {

    @Test
    public void aGiftToTheHostIsPaidFromTheBalance() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            VoiceRoomListActivity room = PartyJobs.enter(main, PartyJobs.partyPage(main), 0);
            int me = (int) AppPrefs.getYmUserId();
            server.user(me).coins = 500;

            // the "派对" tab of the panel: the red packet first, then the party gifts
            VoiceGiftsFragment page = PartyJobs.partyGifts(room);
            VoiceGiftsDialogFragment panel = PartyJobs.find(room, VoiceGiftsDialogFragment.class);

            AppHost.tap(panel.getView().findViewById(R.id.tv_giveaway));
            AppHost.idle();
            assertEquals("请选择礼物", AppHost.lastToast());
            assertEquals(500, server.user(me).coins);

            AppHost.idle(600);
            assertEquals("棒棒糖", page.adapter.getData().get(2).getGiftName());
            PartyJobs.tapItem(page.mRvGift, 2);
            AppHost.idle(600);
            // each gift's cell shows its price
            TextView price = page.mRvGift.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_gift_price);
            assertEquals("10豆", price.getText().toString());
            AppHost.draw(panel.getDialog().getWindow().getDecorView(), "room-gift-panel");
            AppHost.tap(panel.getView().findViewById(R.id.tv_giveaway));
            AppHost.waitFor("the gift to be paid", () -> server.user(me).coins == 490);
            assertEquals(Integer.valueOf(10), PartyRoutes.of(server).room(7001).received.get(300001));
            // the room plays the lollipop's animation, from the server's animation prefix
            AppHost.waitFor("the gift's animation", room.svgaGift::isAnimating);

            // the combo ends a while after the last send; the user's bill lists the gift
            AppHost.idle(3500);
            MineFragment mine = AppHost.openTab(main, 4, MineFragment.class);
            AppHost.tap(mine.getView().findViewById(R.id.cl_recharge));
            MyWalletActivity wallet = AppHost.nextScreen(MyWalletActivity.class);
            AppHost.tap(wallet.findViewById(R.id.rl_bill));
            MyBillActivity bill = AppHost.nextScreen(MyBillActivity.class);
            AppHost.waitFor("the bill", () -> bill.adapter.getData().size() == 1);
            List<String> texts = AppHost.texts(bill, bill.mRvYdRecord);
            assertTrue(texts.toString(), texts.contains("送给小雅 棒棒糖") && texts.contains("-10"));
        } finally {
            server.stop();
        }
    }

    /**
     * A pair message without an animation (subType 112, no pairSvga) holds up none of the room's animations:
     * a gift another user sends afterwards plays its own.
     */
    @Test
    public void anothersGiftPlaysAfterAPairMessageWithoutAnimation() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            VoiceRoomListActivity room = PartyJobs.enter(main, PartyJobs.partyPage(main), 0);
            String chatRoom = PartyRoutes.of(server).room(7001).chatRoomId;
            NimCloud.deliverChatRoomMessage(chatRoom, "200002", "{\"msgType\":107,\"data\":{\"subType\":112}}");
            // 阿木 gives the host a lollipop
            NimCloud.deliverChatRoomMessage(chatRoom, "200002", "{\"msgType\":107,\"data\":{\"subType\":104,"
                    + "\"fromUid\":200002,\"fromName\":\"阿木\",\"toUid\":300001,\"toNickname\":\"小雅\",\"giftId\":2,"
                    + "\"giftName\":\"棒棒糖\",\"giftNum\":1,\"animUrls\":\"gift/2.svga\"}}");
            AppHost.waitFor("the gift's animation", room.svgaGift::isAnimating);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLuckyGiftsPrizeGoesIntoTheBackpackAndIsSentFromThere() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            int me = (int) AppPrefs.getYmUserId();
            server.user(me).coins = 500;
            AppHost.tap(room.findViewById(R.id.gift_iv));
            AppHost.idle();
            VoiceGiftsDialogFragment panel = PartyJobs.find(room, VoiceGiftsDialogFragment.class);
            AppHost.waitFor("the panel's tabs", () -> !panel.tabFragments.isEmpty());

            // the lucky tab: a lucky star to the host
            VoiceLuckyTabFragment lucky = (VoiceLuckyTabFragment) panel.tabFragments.get(panel.luckyTabIndex);
            PartyJobs.tapTab(panel, panel.luckyTabIndex);
            AppHost.waitFor("the lucky gifts", () -> PartyJobs.find(lucky.getChildFragmentManager(), VoiceLuckyGiftsFragment.class) != null
                    && PartyJobs.find(lucky.getChildFragmentManager(), VoiceLuckyGiftsFragment.class).adapter != null);
            VoiceLuckyGiftsFragment luckyGifts = PartyJobs.find(lucky.getChildFragmentManager(), VoiceLuckyGiftsFragment.class);
            assertEquals("幸运星", luckyGifts.adapter.getData().get(0).getGiftName());
            PartyJobs.tapItem(luckyGifts.mRvGift, 0);
            AppHost.idle(600);
            // the reward shows over the room: the box's animation plays once, the prize's bubble flies
            // out of the box, and it closes by itself when the box's animation has finished
            LuckyGiftRewardFragment[] reward = new LuckyGiftRewardFragment[1];
            boolean[] bubbleShown = new boolean[1];
            boolean[] boxPlayed = new boolean[1];
            panel.getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentResumed(FragmentManager fm, Fragment f) {
                    if (f instanceof LuckyGiftRewardFragment) {
                        LuckyGiftRewardFragment shown = (LuckyGiftRewardFragment) f;
                        reward[0] = shown;
                        shown.flRoot.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                            boxPlayed[0] |= shown.svgaGift.isAnimating();
                            if (!bubbleShown[0] && shown.flRoot.getChildCount() > 0
                                    && ((BubbleGiftView) shown.flRoot.getChildAt(0)).getLlGift().isShown()) {
                                bubbleShown[0] = true;
                                try {
                                    AppHost.draw(shown.getDialog().getWindow().getDecorView(), "lucky-gift-reward");
                                } catch (java.io.IOException e) {
                                    throw new AssertionError(e);
                                }
                            }
                        });
                    }
                }
            }, false);
            AppHost.tap(panel.getView().findViewById(R.id.tv_giveaway));
            AppHost.waitFor("the reward shown and closed by itself", () -> reward[0] != null
                    && PartyJobs.find(panel.getChildFragmentManager(), LuckyGiftRewardFragment.class) == null);
            assertTrue("the prize's bubble showed", bubbleShown[0]);
            assertTrue("the box's animation played", boxPlayed[0]);
            assertTrue("sending is open again", !panel.sendingFlag);
            AppHost.waitFor("the prize in the room", () -> said(room, "玫瑰x1"));
            assertEquals(495, server.user(me).coins);
            assertEquals(Integer.valueOf(1), PartyRoutes.of(server).backpack(me).get(1));

            // the user closes the panel (the back key) and opens it again: its backpack tab holds the rose;
            // sending it costs no beans
            View window = panel.getDialog().getWindow().getDecorView();
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            AppHost.waitFor("the panel closed", () -> PartyJobs.find(room, VoiceGiftsDialogFragment.class) == null);
            AppHost.tap(room.findViewById(R.id.gift_iv));
            AppHost.idle();
            VoiceGiftsDialogFragment again = PartyJobs.find(room, VoiceGiftsDialogFragment.class);
            AppHost.waitFor("the panel's tabs", () -> !again.tabFragments.isEmpty());
            VoiceBackpackTabFragment backpack = (VoiceBackpackTabFragment) again.tabFragments.get(again.backpackTabIndex);
            PartyJobs.tapTab(again, again.backpackTabIndex);
            AppHost.waitFor("the rose in the backpack", () -> !backpack.giftFragments.isEmpty() && backpack.giftFragments.get(0).adapter != null
                    && !backpack.giftFragments.get(0).adapter.getData().isEmpty()
                    && backpack.giftFragments.get(0).adapter.getData().get(0).getNum() == 1);
            VoiceBackpackGiftsFragment roses = backpack.giftFragments.get(0);
            assertEquals("玫瑰", roses.adapter.getData().get(0).getGiftName());
            PartyJobs.tapItem(roses.mRvGift, 0);
            AppHost.idle(600);
            AppHost.tap(again.getView().findViewById(R.id.tv_giveaway));
            AppHost.waitFor("the rose sent from the backpack", () -> PartyRoutes.of(server).backpack(me).isEmpty());
            assertEquals(495, server.user(me).coins);
            assertEquals(Integer.valueOf(5 + 1), PartyRoutes.of(server).room(7001).received.get(300001));
        } finally {
            server.stop();
        }
    }

    /** Whether the room's messages tell of a lucky prize with this text. */
    private static boolean said(VoiceRoomListActivity room, String prize) {
        for (Object each : room.messageSender.danmuAdapter.getData()) {
            if (each instanceof ChatRoomMessage && ((ChatRoomMessage) each).getAttachment() instanceof VoiceLiveChatRoomAttachment) {
                VoiceLiveChatRoomAttachment a = (VoiceLiveChatRoomAttachment) ((ChatRoomMessage) each).getAttachment();
                if (a.getSubType() == 117 && prize.equals(a.getGiftName()) && "幸运星".equals(a.getLuckyGiftName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
