package com.synofen.app.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.PayActivity;
import com.synofen.app.ui.activity.PayResultActivity;
import com.synofen.app.ui.activity.YmPayH5Activity;
import com.synofen.app.ui.fragment.MineFragment;
import com.synofen.app.ui.fragment.tangdou.TangDouRechargeDialog;
import com.synofen.app.ui.fragment.tangdou.TangDouRechargeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 78: checkout for a recharge package. The VIP page (opened from the Me page) asks the app
 * for its recharge dialog (the page's script calls the app's "android" bridge); the user picks
 * the 300-coin package and is taken to the checkout and the Alipay page, but comes back without
 * paying: the server answers every check unpaid and the result is a failure. He buys it again, and
 * this time the payment arrives (the test marks the order paid): the result shows success and the
 * coins are his.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageCheckoutTest {

    @Test
    public void packageFromTheWebPageIsCheckedOutAndItsCoinsArriveOncePaid() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            Store.User me = server.user((int) AppPrefs.getUserId());
            int before = me.coins;
            MineFragment mine = AppHost.openTab(main, 4, MineFragment.class);
            AppHost.tap(mine.getView().findViewById(R.id.cl_vip_state));
            CommonH5Activity vipPage = AppHost.nextScreen(CommonH5Activity.class);
            assertEquals(server.h5Url() + "openVip", shadowOf(vipPage.mWebView).getLastLoadedUrl());

            // the page's script: android.showPointGainDialog()
            Object bridge = shadowOf(vipPage.mWebView).getJavascriptInterface("android");
            Method call = bridge.getClass().getMethod("showPointGainDialog");
            call.invoke(bridge);
            AppHost.idle();
            TangDouRechargeDialog dialog = BuyVipTest.shown(vipPage, TangDouRechargeDialog.class);
            assertNotNull("the recharge dialog opens", dialog);
            TangDouRechargeFragment[] packages = new TangDouRechargeFragment[1];
            AppHost.waitFor("the packages", () -> {
                for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
                    if (f instanceof TangDouRechargeFragment) packages[0] = (TangDouRechargeFragment) f;
                }
                return packages[0] != null && packages[0].adapter != null && packages[0].adapter.getData().size() == 2;
            });
            TangDouRechargeFragment recharge = packages[0];
            assertEquals("确认支付(6.00元)", recharge.tvPay.getText().toString());
            QuickRechargeTest.layout(dialog);
            assertTrue("the pay button is under the packages", recharge.tvPay.getTop() >= recharge.recyclerView.getBottom());
            AppHost.draw(dialog.getDialog().getWindow().getDecorView(), "tangdou-recharge");
            // its other tab, the daily tasks: each way to earn with its button
            ViewGroup tabs = (ViewGroup) dialog.tabLayout.getChildAt(0);
            AppHost.tap(tabs.getChildAt(1));
            AppHost.waitFor("the daily tasks", () -> {
                AppHost.layoutWindow(dialog.getDialog().getWindow().getDecorView());
                return dialog.viewPager.getCurrentItem() == 1 && dialog.viewPager.getScrollX() == dialog.viewPager.getWidth();
            });
            assertNotNull(AppHost.findText(dialog.getView(), "去充值"));
            assertNotNull(AppHost.findText(dialog.getView(), "去观看"));
            AppHost.draw(dialog.getDialog().getWindow().getDecorView(), "tangdou-daily-tasks");
            AppHost.tap(tabs.getChildAt(0));
            AppHost.waitFor("the packages again", () -> {
                AppHost.layoutWindow(dialog.getDialog().getWindow().getDecorView());
                return dialog.viewPager.getCurrentItem() == 0 && dialog.viewPager.getScrollX() == 0;
            });

            // the 300-coin package, paid on the Alipay page, but he comes back without paying:
            // every check of the trade answers unpaid, the result is a failure
            ActivityController<PayActivity> controller = checkout(dialog, recharge, 1);
            YmPayH5Activity payPage = AppHost.nextScreen(YmPayH5Activity.class);
            String unpaid = controller.get().outTradeNo;
            assertNotNull("the server made an order", unpaid);
            assertEquals(server.h5Url() + "pay/ali?outTradeNo=" + unpaid, payPage.payUrl);
            AppHost.tap(payPage.findViewById(R.id.iv_back));
            controller.pause().resume();
            PayResultActivity failed = AppHost.nextScreen(PayResultActivity.class);
            assertTrue("the checkout closes", controller.get().isFinishing());
            AppHost.waitFor("the unpaid result", () -> "支付失败".equals(failed.confirmingTv.getText().toString()));
            assertEquals(before, me.coins);
            failed.finish();

            // again from the dialog, and this time the payment arrives while he is on the pay page
            controller = checkout(dialog, recharge, 1);
            payPage = AppHost.nextScreen(YmPayH5Activity.class);
            String order = controller.get().outTradeNo;
            assertTrue(!order.equals(unpaid));
            assertTrue(server.markPaid(order));
            AppHost.tap(payPage.findViewById(R.id.iv_back));
            controller.pause().resume();
            PayResultActivity result = AppHost.nextScreen(PayResultActivity.class);
            assertEquals(order, result.outTradeNo);
            AppHost.waitFor("the paid result", () -> "支付成功".equals(result.confirmingTv.getText().toString()));
            assertEquals("300", result.goodsCountTv.getText().toString());
            assertEquals("+20", result.giveAmtTv.getText().toString());
            assertEquals(before + 320, me.coins);
            assertEquals(before + 320, AppPrefs.getYoudouCount());
        } finally {
            server.stop();
        }
    }

    /** Taps a package of the dialog and its pay button: the checkout, on which he pays with Alipay (the default). */
    static ActivityController<PayActivity> checkout(TangDouRechargeDialog dialog, TangDouRechargeFragment recharge, int position) {
        RecyclerView list = recharge.recyclerView;
        AppHost.waitFor("package " + position + " on screen", () -> {
            QuickRechargeTest.layout(dialog);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        AppHost.tap(list.findViewHolderForAdapterPosition(position).itemView);
        AppHost.idle();
        assertEquals("确认支付(30.00元)", recharge.tvPay.getText().toString());
        AppHost.tap(recharge.tvPay);
        Intent[] open = new Intent[1];
        AppHost.waitFor("the checkout", () -> {
            Intent next = AppHost.nextStarted();
            if (next != null && PayActivity.class.getName().equals(next.getComponent().getClassName())) open[0] = next;
            return open[0] != null;
        });
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, open[0]).setup();
        PayActivity checkout = controller.get();
        assertEquals("¥30", checkout.payNumTv.getText().toString());
        assertEquals("充值300豆(赠20豆）", checkout.billDetailsTv.getText().toString());
        assertEquals("支付宝", checkout.payChannelsAdapter.getData().get(checkout.selectedChannelIndex).getTitle());
        AppHost.tap(checkout.findViewById(R.id.pay_tv));
        return controller;
    }
}
