package com.synofen.app.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.ChatVideoActivity;
import com.synofen.app.ui.fragment.ChatGiftsDialogFragment;
import com.synofen.app.ui.fragment.ChatGiftsTabFragment;
import com.synofen.app.ui.fragment.LiveGroundFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 53 (during a call): in a connected video call with 小雅 the user taps the gift button; the
 * call's gift dialog (ChatGiftsDialogFragment) shows the balance and the gifts on sale. Giving
 * with no gift chosen, or a gift the balance cannot pay (跑车, 520), is refused by the dialog;
 * 棒棒糖 (10) is paid on the server, the balance shown drops and the gift shows in the call.
 */
@RunWith(RobolectricTestRunner.class)
public class CallGiftTest {

    @Test
    public void aGiftDuringACallIsPaidFromTheBalance() throws Exception {
        BackendServer server = AppHost.start();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            LiveGroundFragment ground = AnchorJobs.square(AnchorJobs.homeWithBeans(server, 500));
            Store.User me = server.user((int) AppPrefs.getUserId());
            ActivityController<ChatVideoActivity> screen = AnchorJobs.callAndAnswer(ground, "小雅");
            ChatVideoActivity call = screen.get();

            AppHost.idle(600);
            AppHost.tap(call.findViewById(R.id.gift_iv));
            AppHost.waitFor("the gift dialog", () -> call.giftsDialogFragment != null && call.giftsDialogFragment.isAdded());
            ChatGiftsDialogFragment dialog = call.giftsDialogFragment;
            TextView balance = dialog.getView().findViewById(R.id.tv_balance);
            AppHost.waitFor("the balance shown", () -> "500".contentEquals(balance.getText()));
            ChatGiftsTabFragment tab = giftTab(dialog);
            AppHost.waitFor("the gifts on sale", () -> !tab.fragments.isEmpty() && tab.fragments.get(0).adapter != null);
            RecyclerView grid = tab.fragments.get(0).mRvGift;
            View give = dialog.getView().findViewById(R.id.tv_giveaway);
            AppHost.draw(dialog.getDialog().getWindow().getDecorView(), "call-gifts");

            // no gift chosen yet
            AppHost.tap(give);
            assertEquals("请选择礼物", AppHost.lastToast());
            // 跑车 costs 520: the dialog refuses it
            AppHost.tapRow(grid, "跑车");
            AppHost.idle();
            AppHost.tap(give);
            AppHost.idle(300);
            assertEquals("尤豆不足，请充值", AppHost.lastToast());
            assertEquals(500, me.coins);

            AppHost.tapRow(grid, "棒棒糖");
            AppHost.idle();
            AppHost.tap(give);
            AppHost.waitFor("the gift paid on the server", () -> me.coins == 490);
            AppHost.waitFor("the balance shown drops", () -> "490".contentEquals(balance.getText()));
            assertEquals("礼物已赠送", AppHost.lastToast());
            assertFalse("the gift shows in the call", call.giftBeans.isEmpty());
            assertEquals("棒棒糖", call.giftBeans.get(0).getGiftName());

            // the call ends
            dialog.dismiss();
            AppHost.idle(600);
            AppHost.tap(call.findViewById(R.id.hang_up_iv));
            screen.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    /**
     * A brief touch of a finger on 棒棒糖 (down, up 50 ms later) chooses it and gives nothing by
     * itself; the give button then pays it once.
     */
    @Test
    public void aBriefTouchOnAGiftChoosesItAndGivesNothing() throws Exception {
        BackendServer server = AppHost.start();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            LiveGroundFragment ground = AnchorJobs.square(AnchorJobs.homeWithBeans(server, 500));
            Store.User me = server.user((int) AppPrefs.getUserId());
            ActivityController<ChatVideoActivity> screen = AnchorJobs.callAndAnswer(ground, "小雅");
            ChatVideoActivity call = screen.get();

            AppHost.idle(600);
            AppHost.tap(call.findViewById(R.id.gift_iv));
            AppHost.waitFor("the gift dialog", () -> call.giftsDialogFragment != null && call.giftsDialogFragment.isAdded());
            ChatGiftsDialogFragment dialog = call.giftsDialogFragment;
            ChatGiftsTabFragment tab = giftTab(dialog);
            AppHost.waitFor("the gifts on sale", () -> !tab.fragments.isEmpty() && tab.fragments.get(0).adapter != null);
            RecyclerView grid = tab.fragments.get(0).mRvGift;
            AppHost.layoutWindow(dialog.getDialog().getWindow().getDecorView());
            View row = AppHost.findText(grid, "棒棒糖");
            while (row.getParent() != grid) {
                row = (View) row.getParent();
            }

            float x = row.getLeft() + row.getWidth() / 2f;
            float y = row.getTop() + row.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
            MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
            grid.dispatchTouchEvent(press);
            grid.dispatchTouchEvent(release);
            press.recycle();
            release.recycle();
            AppHost.idle(3000);
            assertEquals("the touch alone gives nothing", 500, me.coins);
            assertEquals("棒棒糖 is chosen", "棒棒糖", dialog.gift == null ? null : dialog.gift.getGiftName());

            AppHost.tap(dialog.getView().findViewById(R.id.tv_giveaway));
            AppHost.waitFor("the gift paid on the server", () -> me.coins == 490);
            AppHost.idle(2000);
            assertEquals("paid once", 490, me.coins);

            dialog.dismiss();
            AppHost.idle(600);
            AppHost.tap(call.findViewById(R.id.hang_up_iv));
            screen.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    /** The dialog's first page, the gifts on sale. */
    private static ChatGiftsTabFragment giftTab(ChatGiftsDialogFragment dialog) {
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (f instanceof ChatGiftsTabFragment) {
                return (ChatGiftsTabFragment) f;
            }
        }
        throw new AssertionError("no gift page in the dialog");
    }
}
