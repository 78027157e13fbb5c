package com.synofen.app.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.fragment.MineFragment;
import com.synofen.app.ui.fragment.SpecialFreeDialog;
import com.synofen.app.ui.fragment.SpecialFreeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.ActivityStack;
import standin.server.BackendServer;

/**
 * Job 80: special-offer packages. The Me page shows the special-offer banner while the account
 * has an offer it has not bought; tapping it opens the offer dialog with the server's package,
 * and buying it opens the quick checkout for that package at its special price (9.90 yuan).
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialOfferTest {

    @Test
    public void specialOfferBannerOpensTheOfferAndItsCheckout() throws Exception {
        // a new process has no activities: the screens of a test before stay in the static stack
        // (and "a recharge page is open" would stop the checkout) until TestMApplication clears it
        ActivityStack.activities.clear();
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
            AppHost.waitFor("the offer banner", () -> me.mLlSpecialFree.getVisibility() == View.VISIBLE);

            AppHost.tap(me.mLlSpecialFree);
            SpecialFreeDialog[] dialog = new SpecialFreeDialog[1];
            AppHost.waitFor("the offer dialog", () -> {
                for (Fragment f : me.getChildFragmentManager().getFragments()) {
                    if (f instanceof SpecialFreeDialog) {
                        dialog[0] = (SpecialFreeDialog) f;
                    }
                }
                return dialog[0] != null && !dialog[0].fragments.isEmpty();
            });
            SpecialFreeFragment offer = (SpecialFreeFragment) dialog[0].fragments.get(0);
            AppHost.waitFor("the offer", () -> offer.mTvRealValue != null && offer.mTvRealValue.getText().length() > 0);
            assertEquals("特惠 ¥ 9.9(购买)", offer.mTvRealValue.getText().toString());
            assertEquals("礼包价值 : 200豆", offer.mTvPackageValue.getText().toString());
            assertEquals("  原价 : 20.0  ", offer.mTvOriginValue.getText().toString());
            assertTrue(offer.mLlBy.isEnabled());

            AppHost.tap(offer.mLlBy);
            Intent[] checkout = new Intent[1];
            AppHost.waitFor("the checkout", () -> {
                Intent next = AppHost.nextStarted();
                if (next != null && next.getComponent() != null
                        && next.getComponent().getClassName().equals(RechargeDialogActivity.class.getName())) {
                    checkout[0] = next;
                }
                return checkout[0] != null;
            });
            assertEquals(4, checkout[0].getIntExtra("recharge_id", 0));
            assertEquals(990, checkout[0].getIntExtra("recharge_price", 0));
            assertEquals(200, checkout[0].getIntExtra("goods_count", 0));
            assertEquals(2, checkout[0].getParcelableArrayListExtra("pay_channels_list").size());
            // the checkout asks for the channel at the special price
            RechargeDialogActivity pay = (RechargeDialogActivity) AppHost.start(checkout[0]);
            AppHost.waitFor("the pay channels", () -> pay.payChannelSelectDialog.mTvRecharge != null);
            assertEquals("确认支付（9.90元）", pay.payChannelSelectDialog.mTvRecharge.getText().toString());
        } finally {
            server.stop();
        }
    }
}
