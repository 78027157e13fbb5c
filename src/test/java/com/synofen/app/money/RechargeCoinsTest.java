package com.synofen.app.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.NewRechargeActivity;
import com.synofen.app.ui.activity.PayResultActivity;
import com.synofen.app.ui.activity.YmPayH5Activity;
import com.synofen.app.ui.fragment.MineFragment;
import com.synofen.app.widget.CustomRechargeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import standin.server.BackendServer;
import user.session.AppPrefs;

/**
 * Job 76: recharge coins. From the Me page's recharge button the user picks the 300-coin package
 * and pays on the Alipay web page, but comes back without paying: the server answers the trade
 * unpaid and the result page keeps confirming. Once the payment arrives (the test marks the
 * order paid), the next check shows success and the balance shows the coins. A custom amount
 * under the minimum is refused first; a custom amount buys 10 coins a yuan, as its result says.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeCoinsTest {

    /**
     * The screens' frames come as the app's time passes (AppHost.idle), not all at once: else the
     * result page's looping animation, once loaded (as after a test before), runs the page's
     * checks of the trade out while it opens.
     */
    @Before
    public void framesFollowTheAppsTime() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void rechargeMakesAnUnpaidOrderAndTheCoinsArriveOnceItIsPaid() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
            int uid = (int) AppPrefs.getUserId();
            int before = server.user(uid).coins;
            AppHost.waitFor("the balance on the Me page", () -> String.valueOf(before).equals(me.mTvYdCount.getText().toString()));

            AppHost.tap(me.getView().findViewById(R.id.tv_recharge));
            Intent open = AppHost.nextStarted();
            assertEquals(NewRechargeActivity.class.getName(), open.getComponent().getClassName());
            ActivityController<NewRechargeActivity> controller = Robolectric.buildActivity(NewRechargeActivity.class, open).setup();
            NewRechargeActivity recharge = controller.get();
            AppHost.waitFor("the channels and goods", () -> recharge.paymentType == 2 && recharge.paymentAdapter.getData().size() == 3);
            assertEquals("支付宝", recharge.payChannelsAdapter.getData().get(recharge.selectedChannelPosition).getTitle());
            assertEquals(String.valueOf(before), recharge.mTvYdCount.getText().toString());

            // a custom amount under the minimum is refused and makes no order
            tapGoods(recharge, 2);
            CustomRechargeDialog custom = (CustomRechargeDialog) recharge.getSupportFragmentManager().findFragmentByTag("CustomRechargeDialog");
            assertNotNull("the custom amount dialog opens", custom);
            AppHost.idle();
            custom.mEtCustomNum.setText("0");
            AppHost.tap(custom.mTvRecharge);
            AppHost.idle();
            assertEquals("自定义充值1元起充", AppHost.lastToast());
            assertNull(recharge.outTradeNo);
            AppHost.tap(custom.rootView.findViewById(R.id.rl_dismiss));
            AppHost.idle();

            // the 300-coin package (320 with the gift), paid on the Alipay web page
            tapGoods(recharge, 1);
            assertEquals("¥ 30", recharge.mTvRechargeAmount.getText().toString());
            AppHost.idle(600);
            AppHost.tap(recharge.findViewById(R.id.tv_recharge));
            YmPayH5Activity payPage = AppHost.nextScreen(YmPayH5Activity.class);
            String orderNo = recharge.outTradeNo;
            assertNotNull("the server made an order", orderNo);
            assertEquals(server.h5Url() + "pay/ali?outTradeNo=" + orderNo, payPage.payUrl);

            // the user comes back without paying: the trade is checked and answered unpaid
            AppHost.tap(payPage.findViewById(R.id.iv_back));
            controller.pause().resume();
            PayResultActivity result = AppHost.nextScreen(PayResultActivity.class);
            assertEquals(orderNo, result.outTradeNo);
            assertEquals("支付结果确认中", result.confirmingTv.getText().toString());
            assertEquals(before, server.user(uid).coins);
            assertEquals(before, AppPrefs.getYoudouCount());

            // the payment arrives: the next check shows it, and the balance shows the coins
            assertTrue(server.markPaid(orderNo));
            AppHost.waitFor("the paid result", () -> "支付成功".equals(result.confirmingTv.getText().toString()));
            assertEquals("300", result.goodsCountTv.getText().toString());
            assertEquals("+20", result.giveAmtTv.getText().toString());
            assertEquals(before + 320, server.user(uid).coins);
            assertEquals(before + 320, AppPrefs.getYoudouCount());
            assertTrue("the recharge screen closes", recharge.isFinishing());
            AppHost.waitFor("the new balance on the Me page", () -> String.valueOf(before + 320).equals(me.mTvYdCount.getText().toString()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aCustomAmountBuysTenCoinsAYuanAndTheResultSaysSo() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
            int uid = (int) AppPrefs.getUserId();
            int before = server.user(uid).coins;
            AppHost.idle(600);
            AppHost.tap(me.getView().findViewById(R.id.tv_recharge));
            ActivityController<NewRechargeActivity> controller = Robolectric.buildActivity(NewRechargeActivity.class, AppHost.nextStarted()).setup();
            NewRechargeActivity recharge = controller.get();
            AppHost.waitFor("the channels and goods", () -> recharge.paymentType == 2 && recharge.paymentAdapter.getData().size() == 3);

            // 15 yuan of the custom entry, paid on the Alipay web page
            tapGoods(recharge, 2);
            CustomRechargeDialog custom = (CustomRechargeDialog) recharge.getSupportFragmentManager().findFragmentByTag("CustomRechargeDialog");
            AppHost.idle();
            custom.mEtCustomNum.setText("15");
            AppHost.tap(custom.mTvRecharge);
            YmPayH5Activity payPage = AppHost.nextScreen(YmPayH5Activity.class);
            String orderNo = recharge.outTradeNo;
            assertNotNull("the server made an order", orderNo);
            assertTrue(server.markPaid(orderNo));
            AppHost.tap(payPage.findViewById(R.id.iv_back));
            controller.pause().resume();

            PayResultActivity result = AppHost.nextScreen(PayResultActivity.class);
            AppHost.waitFor("the paid result", () -> "支付成功".equals(result.confirmingTv.getText().toString()));
            assertEquals("150", result.goodsCountTv.getText().toString());
            assertEquals(before + 150, server.user(uid).coins);
        } finally {
            server.stop();
        }
    }

    /** Taps a goods entry of the recharge screen (laid out as the user sees it). */
    static void tapGoods(NewRechargeActivity recharge, int position) {
        AppHost.texts(recharge, null);
        RecyclerView.ViewHolder holder = recharge.mRvGoods.findViewHolderForAdapterPosition(position);
        assertNotNull("goods entry " + position + " is shown", holder);
        AppHost.tap(holder.itemView);
        AppHost.idle();
    }
}
