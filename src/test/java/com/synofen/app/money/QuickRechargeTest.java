package com.synofen.app.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.NewVideoDetailsActivity;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.activity.YmPayH5Activity;
import com.synofen.app.ui.fragment.MineFragment;
import com.synofen.app.ui.fragment.VipOpenedHintDialog;
import com.synofen.app.widget.dialog.PayChannelSelectDialogFragment;
import com.synofen.app.widget.dialog.PayResultDialogFragment;
import com.synofen.app.widget.dialog.RechargeDialogFragment;
import com.synofen.app.widget.widget.VipVideoLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.ActivityStack;
import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 77: quick recharge and VIP dialog. A user without coins taps "open VIP" on a locked VIP
 * video: the quick recharge opens ("余额不足"), he picks the 300-coin package and Alipay and is
 * sent to the pay page, but comes back without paying: the server answers the trade unpaid and
 * the result says the payment failed. He pays again; this time the payment arrives (the test
 * marks the order paid): the result shows the coins, and the checkout offers the membership for
 * 300 of them, which he opens.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickRechargeTest {

    @Test
    public void shortOfCoinsTheQuickRechargePaysAndOpensTheMembership() throws Exception {
        // the screens of a test before stay in the static stack ("a recharge page is open")
        ActivityStack.activities.clear();
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            Store.User me = server.user((int) AppPrefs.getUserId());
            assertEquals(0, me.coins);
            AppHost.openTab(main, 4, MineFragment.class);
            AppHost.openTab(main, 0, android.support.v4.app.Fragment.class);
            NewVideoDetailsActivity player = BuyVipTest.openVideo(main, BuyVipTest.VIP_VIDEO);
            VipVideoLockView lock = (VipVideoLockView) player.adapter.getViewByPosition(player.videoRv, player.currentPosition, R.id.view_vip_lock);
            AppHost.waitFor("the VIP goods", () -> lock.lockView != null);
            AppHost.tap(lock.findViewById(R.id.siv_open));

            // the monthly membership costs 300 coins: the quick recharge opens for them
            Intent open = AppHost.nextStarted();
            assertEquals(RechargeDialogActivity.class.getName(), open.getComponent().getClassName());
            ActivityController<RechargeDialogActivity> controller = Robolectric.buildActivity(RechargeDialogActivity.class, open).setup();
            RechargeDialogActivity checkout = controller.get();
            RechargeDialogFragment goods = pickPackage(checkout, 1);
            assertEquals("余额不足", goods.mTvTitle.getText().toString());
            assertEquals("余额: 0豆 (还需: 300豆)", goods.mTvYdCount.getText().toString());
            assertEquals("确认支付(30.00元)", goods.mTvRecharge.getText().toString());
            YmPayH5Activity payPage = payWithAlipay(checkout, goods);
            String firstOrder = checkout.outTradeNo;
            assertNotNull("the server made an order", firstOrder);
            assertEquals(server.h5Url() + "pay/ali?outTradeNo=" + firstOrder, payPage.payUrl);

            // back without paying: the trade is answered unpaid, the payment failed
            AppHost.tap(payPage.findViewById(R.id.iv_back));
            controller.pause().resume();
            PayResultDialogFragment failed = waitForDialog(checkout, PayResultDialogFragment.class);
            assertEquals("支付失败", failed.mTvTitle.getText().toString());
            assertEquals("重新支付", failed.mTvNext.getText().toString());
            assertEquals(0, me.coins);
            assertFalse(AppPrefs.isMmVipState());

            // he pays again, and this time the payment arrives
            AppHost.idle(600);
            AppHost.tap(failed.mTvNext);
            goods = pickPackage(checkout, 1);
            payPage = payWithAlipay(checkout, goods);
            String order = checkout.outTradeNo;
            assertFalse(order.equals(firstOrder));
            assertTrue(server.markPaid(order));
            AppHost.tap(payPage.findViewById(R.id.iv_back));
            controller.pause().resume();
            PayResultDialogFragment paid = waitForDialog(checkout, PayResultDialogFragment.class);
            assertEquals("充值成功", paid.mTvTitle.getText().toString());
            assertEquals("+320豆", paid.mTvReward0.getText().toString());
            assertEquals(320, me.coins);
            AppHost.waitFor("the new balance here", () -> AppPrefs.getYoudouCount() == 320);

            // done: the checkout offers the membership for 300 coins
            AppHost.idle(600);
            AppHost.tap(paid.mTvNext);
            AppHost.waitFor("the membership offer", () -> checkout.rechargeConfirmDialog != null && checkout.rechargeConfirmDialog.isShowing());
            Dialog confirm = checkout.rechargeConfirmDialog;
            assertEquals("是否支付300豆立刻开通月度会员", ((TextView) confirm.findViewById(R.id.desc_tv)).getText().toString());
            AppHost.tap(confirm.findViewById(R.id.right_tv));
            AppHost.waitFor("the membership", AppPrefs::isMmVipState);
            assertEquals(20, me.coins);
            assertNotNull(me.vipUntil);
            VipOpenedHintDialog hint = waitForDialog(checkout, VipOpenedHintDialog.class);
            assertEquals("VIP开通成功", hint.mTvTitle.getText().toString());
            AppHost.tap(hint.getView().findViewById(R.id.tv_confirm));
            AppHost.idle();
            assertTrue("the checkout closes", checkout.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** Waits for the recharge list, taps a package (laid out as shown) and answers the dialog. */
    static RechargeDialogFragment pickPackage(RechargeDialogActivity checkout, int position) {
        RechargeDialogFragment goods = waitForDialog(checkout, RechargeDialogFragment.class);
        AppHost.waitFor("the packages", () -> goods.listAdapter != null);
        RecyclerView list = goods.mRvRechargeList;
        AppHost.waitFor("package " + position + " on screen", () -> {
            layout(goods);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        AppHost.tap(list.findViewHolderForAdapterPosition(position).itemView);
        AppHost.idle();
        return goods;
    }

    /** Confirms the package, then Alipay (the default channel): the pay page opens. */
    static YmPayH5Activity payWithAlipay(RechargeDialogActivity checkout, RechargeDialogFragment goods) throws Exception {
        AppHost.idle(600);
        AppHost.tap(goods.mTvRecharge);
        PayChannelSelectDialogFragment channels = waitForDialog(checkout, PayChannelSelectDialogFragment.class);
        AppHost.waitFor("the channels", () -> channels.channelAdapter != null);
        assertEquals("支付宝", channels.payChannels.get(channels.selectedIndex).getTitle());
        assertEquals("确认支付（30.00元）", channels.mTvRecharge.getText().toString());
        AppHost.idle(600);
        AppHost.tap(channels.mTvRecharge);
        return AppHost.nextScreen(YmPayH5Activity.class);
    }

    /** Waits until the checkout shows a dialog of this class with its views, and answers it. */
    static <T extends DialogFragment> T waitForDialog(RechargeDialogActivity checkout, Class<T> cls) {
        Object[] found = new Object[1];
        AppHost.waitFor("the " + cls.getSimpleName(), () -> {
            found[0] = BuyVipTest.shown(checkout, cls);
            return found[0] != null && ((T) found[0]).getView() != null && ((T) found[0]).isResumed()
                    && !((T) found[0]).isRemoving();
        });
        return cls.cast(found[0]);
    }

    /** Lays a dialog's window out at phone size, so its lists create their rows. */
    static void layout(DialogFragment dialog) {
        View root = dialog.getDialog().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
    }
}
