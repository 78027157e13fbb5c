package com.synofen.app.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.AnchorMiddlePageActivity;
import com.synofen.app.ui.activity.NewRechargeActivity;
import com.synofen.app.ui.fragment.HomepageGiftsDialogFragment;
import com.synofen.app.ui.fragment.LiveGroundFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 42: a gift to a model from her preview page. The gift button opens the gift sheet with the
 * live backend's gifts and their prices; sending with none chosen asks for one; a chosen gift is paid from the
 * user's beans on the server. When the beans on the server no longer cover it (spent elsewhere),
 * the server refuses, nothing is charged, and the sheet offers the recharge page.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftToModelTest {

    @Test
    public void aGiftIsPaidFromTheBeansAndShortOfBeansOpensTheRechargePage() throws Exception {
        BackendServer server = AppHost.start();
        try {
            LiveGroundFragment ground = AnchorJobs.square(AnchorJobs.homeWithBeans(server, 500));
            Store.User me = server.user((int) AppPrefs.getUserId());
            AppHost.tapRow(ground.mRvGround, "安琪");
            AnchorMiddlePageActivity preview = AppHost.nextScreen(AnchorMiddlePageActivity.class);
            AppHost.idle(600);
            AppHost.tap(preview.findViewById(R.id.ll_gift_im));
            AppHost.idle();
            HomepageGiftsDialogFragment sheet = preview.giftsDialogFragment;
            AppHost.waitFor("the gifts on sale", () -> AppHost.findText(sheet.getView(), "棒棒糖") != null);
            assertEquals("500", sheet.mTvBalance.getText().toString());
            // each cell shows what its gift costs
            assertEquals("10豆", ((TextView) cell(sheet, "棒棒糖").findViewById(R.id.tv_gift_price)).getText().toString());
            assertEquals("520豆", ((TextView) cell(sheet, "跑车").findViewById(R.id.tv_gift_price)).getText().toString());
            AppHost.draw(sheet.getDialog().getWindow().getDecorView(), "homepage-gifts");
            // sending before choosing a gift
            AppHost.tap(sheet.mTvGiveaway);
            assertEquals("请选择礼物", AppHost.lastToast());
            AppHost.idle();

            AppHost.tapRow(sheet.getView(), "棒棒糖");
            AppHost.tap(sheet.mTvGiveaway);
            AppHost.waitFor("the gift to be paid", () -> "490".equals(sheet.mTvBalance.getText().toString()));
            assertEquals(490, me.coins);
            assertEquals("礼物已赠送", AppHost.lastToast());

            // the beans were spent elsewhere meanwhile; the same gift once more
            me.coins = 5;
            AppHost.tap(sheet.mTvGiveaway);
            AppHost.waitFor("the offer to recharge", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            assertEquals("nothing was charged", 5, me.coins);
            PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            AppHost.idle(600);
            AppHost.tap(offer.getContentView().findViewById(R.id.bind_tv));
            assertNotNull(AppHost.nextScreen(NewRechargeActivity.class));
        } finally {
            server.stop();
        }
    }

    /** The cell of the sheet's grid that shows this gift's name. */
    private static View cell(HomepageGiftsDialogFragment sheet, String name) {
        View cell = AppHost.findText(sheet.getView(), name);
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        return cell;
    }
}
