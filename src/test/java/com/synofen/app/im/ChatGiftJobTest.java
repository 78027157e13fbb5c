package com.synofen.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.business.session.GiftDialogFragment.NimGiftsDialogFragment;
import com.synofen.app.nim.business.session.GiftDialogFragment.NimGiftsTabFragment;
import com.synofen.app.nim.business.session.activity.P2PMessageActivity;
import com.synofen.app.nim.business.session.definemsg.ImGiftAttachment;
import com.synofen.app.nim.impl.NimUIKitImpl;
import com.synofen.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.server.BackendServer;

/**
 * Job 53: in the P2P chat with a model the user taps the gift button; the gift dialog lists the
 * server's gifts with their prices; a gift the balance pays (棒棒糖, 10 beans) is given: the beans come off on the
 * server, the balance shown drops and a gift message goes to her in the chat. A gift the balance
 * cannot pay (跑车, 520) is refused by the dialog and nothing is charged.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGiftJobTest {

    private static final String MODEL = "300001";

    @Test
    public void aGiftIsPaidFromTheBalanceAndSentInTheChat() throws Exception {
        BackendServer server = AppHost.start();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            MainActivity main = AppHost.home();
            String me = NimUIKit.getAccount();
            // the account holds 30 beans (recharged earlier)
            server.user(Integer.parseInt(me)).coins = 30;

            NimUIKitImpl.startChatting(main, MODEL, 1, "小雅", server.avatarUrl() + "model/1.png", 1, 60, 2,
                    new ArrayList<String>(), "", true, 0, 0, "", false, "上海", 1, 0, 0, 0, "", "");
            P2PMessageActivity chat = AppHost.nextScreen(P2PMessageActivity.class);
            AppHost.idle(600);
            AppHost.tap(chat.findViewById(R.id.iv_action_gift));
            AppHost.waitFor("the gift dialog", () -> chat.messageFragment.inputPanel.giftsDialogFragment != null
                    && chat.messageFragment.inputPanel.giftsDialogFragment.isAdded());
            NimGiftsDialogFragment dialog = chat.messageFragment.inputPanel.giftsDialogFragment;
            AppHost.waitFor("the balance shown", () -> "30".contentEquals(dialog.mTvBalance.getText()));
            NimGiftsTabFragment tab = (NimGiftsTabFragment) dialog.mFragmentLists.get(0);
            AppHost.waitFor("the gift list", () -> tab.mFragmentList.size() > 0 && tab.mFragmentList.get(0).mGiftAdapter != null);
            RecyclerView grid = tab.mFragmentList.get(0).mRvGift;
            // each cell shows what its gift costs
            AppHost.texts(chat, null);
            assertEquals("10豆", ((TextView) cell(grid, "棒棒糖").findViewById(R.id.tv_gift_price)).getText().toString());
            assertEquals("520豆", ((TextView) cell(grid, "跑车").findViewById(R.id.tv_gift_price)).getText().toString());
            AppHost.draw(dialog.getDialog().getWindow().getDecorView(), "chat-gifts");

            // 跑车 costs 520: the dialog refuses it
            AppHost.tapRow(grid, "跑车");
            AppHost.idle();
            AppHost.tap(dialog.mTvGiveaway);
            AppHost.idle(300);
            assertEquals("尤豆不足，请充值", AppHost.lastToast());
            assertEquals(30, server.user(Integer.parseInt(me)).coins);

            AppHost.tapRow(grid, "棒棒糖");
            AppHost.idle();
            AppHost.tap(dialog.mTvGiveaway);
            AppHost.waitFor("the gift paid on the server", () -> server.user(Integer.parseInt(me)).coins == 20);
            AppHost.waitFor("the balance shown drops", () -> "20".contentEquals(dialog.mTvBalance.getText()));
            AppHost.waitFor("the gift message sent to her", () -> {
                for (IMMessage m : AppHost.storedMessages(MODEL)) {
                    if (m.getAttachment() instanceof ImGiftAttachment && m.getStatus() == MsgStatusEnum.success) {
                        return "棒棒糖".equals(((ImGiftAttachment) m.getAttachment()).getGiftName());
                    }
                }
                return false;
            });
        } finally {
            server.stop();
        }
    }

    /** The cell of the grid that shows this gift's name. */
    private static View cell(RecyclerView grid, String name) {
        View cell = AppHost.findText(grid, name);
        while (cell.getParent() != grid) {
            cell = (View) cell.getParent();
        }
        return cell;
    }
}
