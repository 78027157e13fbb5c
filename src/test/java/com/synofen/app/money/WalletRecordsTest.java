package com.synofen.app.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.MyBillActivity;
import com.synofen.app.ui.activity.MyWalletActivity;
import com.synofen.app.ui.activity.OrderRecordActivity;
import com.synofen.app.ui.activity.RecordActivity;
import com.synofen.app.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.server.BackendServer;
import user.session.AppPrefs;

/**
 * Job 81: wallet, bill and order records. A returning user with a recharge, a gift and an unpaid
 * VIP order behind him opens the wallet from the Me page: it shows his coins from the server, the
 * bill lists his coin movements newest first, the order records list his orders with their state,
 * and the trade records (opened by their intent) his paid orders.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletRecordsTest {

    @Test
    public void walletShowsTheBalanceTheBillAndTheOrders() throws Exception {
        BackendServer server = AppHost.start();
        try {
            AppHost.logIn(server, "13800000001");
            MainActivity main = AppHost.home();
            int uid = (int) AppPrefs.getUserId();
            assertEquals(200001, uid);
            server.user(uid).coins = 530;
            MineFragment me = AppHost.openTab(main, 4, MineFragment.class);

            AppHost.tap(me.getView().findViewById(R.id.cl_recharge));
            MyWalletActivity wallet = AppHost.nextScreen(MyWalletActivity.class);
            AppHost.waitFor("the balance", () -> "530".equals(wallet.mTvYdCount.getText().toString()));
            assertEquals(530, AppPrefs.getYoudouCount());

            AppHost.tap(wallet.findViewById(R.id.rl_bill));
            MyBillActivity bill = AppHost.nextScreen(MyBillActivity.class);
            AppHost.waitFor("the bill", () -> bill.adapter.getData().size() == 2);
            List<String> billTexts = AppHost.texts(bill, bill.mRvYdRecord);
            assertTrue(billTexts.toString(), billTexts.indexOf("送礼") >= 0 && billTexts.indexOf("送礼") < billTexts.indexOf("充值"));
            assertTrue(billTexts.toString(), billTexts.contains("-10") && billTexts.contains("+60"));
            assertTrue(billTexts.toString(), billTexts.contains("送给小雅 棒棒糖") && billTexts.contains("2024-05-01 09:30"));
            assertEquals("收入0豆 支出10豆", bill.statistics.get("2024-05-02"));
            assertTrue(AppHost.texts(bill, null).contains("账单"));
            assertTrue("the first row starts under its day header",
                    bill.mRvYdRecord.getChildAt(0).getTop() >= bill.decoration.headerHeight);
            AppHost.draw(bill.getWindow().getDecorView(), "my-bill");
            AppHost.tap(bill.findViewById(R.id.iv_back));
            AppHost.idle();
            assertTrue(bill.isFinishing());

            AppHost.tap(wallet.findViewById(R.id.rl_record));
            OrderRecordActivity orders = AppHost.nextScreen(OrderRecordActivity.class);
            AppHost.waitFor("the orders", () -> orders.adapter.getData().size() == 2);
            List<String> orderTexts = AppHost.texts(orders, orders.mRvOrderRecord);
            assertEquals(orderTexts.toString(), Arrays.asList("微信支付 月度会员", "2024-05-03 12:00:00", "¥30", "未支付",
                    "支付宝 60优豆", "2024-05-01 09:30:00", "¥6", "已支付"), orderTexts);
            assertTrue(AppHost.texts(orders, null).contains("订单记录"));
            AppHost.draw(orders.getWindow().getDecorView(), "order-records");

            // the trade records (RecordActivity, which nothing in the app starts): the paid order only
            RecordActivity trades = (RecordActivity) AppHost.start(new Intent(main, RecordActivity.class));
            AppHost.waitFor("the trades", () -> trades.adapter.getData().size() == 1);
            List<String> tradeTexts = AppHost.texts(trades, trades.mRvRecord);
            assertEquals(tradeTexts.toString(), 3, tradeTexts.size());
            assertTrue(tradeTexts.toString(), tradeTexts.containsAll(Arrays.asList("60优豆", "2024-05-01 09:30:00", "¥6.0")));
            assertTrue(AppHost.texts(trades, null).contains("交易记录"));
            AppHost.draw(trades.getWindow().getDecorView(), "trade-records");
        } finally {
            server.stop();
        }
    }
}
