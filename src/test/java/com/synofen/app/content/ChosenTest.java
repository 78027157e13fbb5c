package com.synofen.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.ChosenListResponse;
import com.synofen.app.db.help.PurchasedStateHelper;
import com.synofen.app.ui.activity.ChosenPicDetailActivity;
import com.synofen.app.ui.activity.ChosenVideoDetailActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.fragment.ChosenFragment;
import com.synofen.app.ui.fragment.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 28, chosen items: the home screen's "精选" tab lists the server's chosen items with their
 * prices; a tap opens one. A paid picture set shows its free pictures, then the buy bar; buying it
 * with beans takes the price off the account's beans on the server and unlocks the set; the user
 * then likes and collects it. With too few beans the server refuses and the app opens recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class ChosenTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = AppHost.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the "精选" tab of home and waits for the server's items. */
    static ChosenFragment openChosen(MainActivity home) {
        MainFragment main = home.mainFragment;
        AppHost.tap((View) main.mStlMain.getTitleView(3).getParent());
        AppHost.idle();
        assertEquals(3, main.getCurrentPosition());
        ChosenFragment chosen = (ChosenFragment) main.fragments.get(3);
        AppHost.waitFor("the chosen items", () -> chosen.adapter != null && chosen.adapter.getData().size() == 3);
        return chosen;
    }

    /** Scrolls the list to a row, as the user does, and answers it. */
    static View row(MainActivity home, ChosenFragment chosen, int index) {
        int row = index + chosen.adapter.getHeaderLayoutCount();
        AppHost.waitFor("the row on screen", () -> {
            chosen.mRvChosen.scrollToPosition(row);
            AppHost.layout(home);
            return chosen.mRvChosen.findViewHolderForAdapterPosition(row) != null;
        });
        return chosen.mRvChosen.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Taps a row of the list (its body, ll_root), as the user does. */
    static void tapRow(MainActivity home, ChosenFragment chosen, int index) {
        AppHost.idle(600); // past the app's double-click guard
        AppHost.tap(row(home, chosen, index).findViewById(R.id.ll_root));
    }

    private static List<String> titles(ChosenFragment chosen) {
        List<String> titles = new ArrayList<>();
        for (ChosenListResponse.ChosenBean b : chosen.adapter.getData()) titles.add(b.getContentTitle());
        return titles;
    }

    @Test
    public void buyAChosenPictureSetWithBeansThenLikeAndCollectIt() throws Exception {
        MainActivity home = AppHost.home();
        AppHost.logIn(server, "13800000001");
        Store.User me = server.user((int) AppPrefs.getUserId());
        assertEquals(500, me.coins);

        ChosenFragment chosen = openChosen(home);
        assertEquals(Arrays.asList("练习室的一支舞", "樱花季写真", "雨后街角"), titles(chosen));
        List<String> shown = new ArrayList<>(); // the user scrolls through the rows
        for (int i = 0; i < 3; i++) shown.addAll(AppHost.texts(home, row(home, chosen, i)));
        assertTrue(shown.toString(), shown.contains("30豆") && shown.contains("80豆") && shown.contains("免费"));

        tapRow(home, chosen, 1);
        ChosenPicDetailActivity detail = AppHost.nextScreen(ChosenPicDetailActivity.class);
        AppHost.waitFor("the set", () -> detail.chosenBean != null && detail.pagerAdapter != null);
        assertEquals("樱花季写真", detail.mTvTitle.getText().toString());
        assertEquals("1/6", detail.indexText.getText().toString());
        assertEquals("购买图集（30尤豆）", detail.buyText.getText().toString());
        assertEquals(View.GONE, detail.buyLayout.getVisibility()); // two free pictures first
        detail.viewPager.setCurrentItem(2); // the user swipes to the third picture
        AppHost.idle();
        assertEquals("3/6", detail.indexText.getText().toString());
        assertEquals(View.VISIBLE, detail.buyLayout.getVisibility());

        AppHost.idle(600);
        AppHost.tap(detail.buyLayout);
        AppHost.waitFor("the purchase", () -> detail.buyLayout.getVisibility() == View.GONE);
        assertEquals(470, me.coins);
        assertTrue(me.purchased.stream().anyMatch(p -> p.ctp == 3 && p.cid == 7001));
        assertEquals(470, AppPrefs.getYoudouCount());
        assertTrue(PurchasedStateHelper.getInstance().isPurchased(3, 7001));
        assertFalse(detail.pagerAdapter.isLocked(5));

        AppHost.idle(600);
        AppHost.tap(detail.mIvPraise);
        AppHost.waitFor("the like on the server", () -> me.thumbed.contains("4/7001"));
        AppHost.waitFor("the like shown", () -> detail.chosenBean.getLikes() == 1);

        AppHost.idle(600);
        AppHost.tap(detail.mIvCollect);
        AppHost.waitFor("the collect on the server", () -> me.collections.stream().anyMatch(p -> p.ctp == 4 && p.cid == 7001));
        AppHost.waitFor("the collect shown", () -> detail.chosenBean.getCollection() == 17);
    }

    @Test
    public void tooFewBeansForAChosenVideoOpensRecharge() throws Exception {
        MainActivity home = AppHost.home();
        AppHost.logIn(server, "13900000028"); // a new account: no beans
        Store.User me = server.user((int) AppPrefs.getUserId());
        ChosenFragment chosen = openChosen(home);

        tapRow(home, chosen, 0);
        ChosenVideoDetailActivity detail = AppHost.nextScreen(ChosenVideoDetailActivity.class);
        AppHost.waitFor("the video", () -> detail.chosenBean != null && detail.llBuy.getVisibility() == View.VISIBLE);
        assertEquals("练习室的一支舞", detail.mTvTitle.getText().toString());
        assertEquals("购买视频（80尤豆）", detail.tvBuy.getText().toString());

        AppHost.idle(600);
        AppHost.tap(detail.llBuy);
        RechargeDialogActivity recharge = AppHost.nextScreen(RechargeDialogActivity.class);
        assertEquals("余额不足", recharge.getIntent().getStringExtra("intent_title"));
        assertEquals(0, me.coins);
        assertTrue(me.purchased.isEmpty());
        assertEquals(View.VISIBLE, detail.llBuy.getVisibility());
        assertFalse(PurchasedStateHelper.getInstance().isPurchased(4, 7002));
    }
}
