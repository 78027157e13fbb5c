package com.synofen.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.AnchorRoutes;
import standin.server.BackendServer;
import standin.server.PartyRoutes;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 82: the Me page. The splash signs the device in; the account's profile and counters on the
 * server change before the next start; the last tab of home shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class MePageTest {

    @Test
    public void meTabShowsTheSignedInUsersProfileAndCountersFromTheServer() throws Exception {
        BackendServer server = AppHost.start();
        try {
            AppHost.launch();
            int uid = (int) AppPrefs.getUserId();
            Store.User user = server.user(uid);
            assertTrue("the splash signed the device in", user != null);
            user.nickname = "小鹿";
            user.coins = 520;
            user.points = 88;
            user.vipUntil = "2099-06-30";
            for (int cid : new int[]{3001, 3002, 4001}) {
                Store.Purchase collected = new Store.Purchase();
                collected.cid = cid;
                collected.ctp = cid < 4000 ? 1 : 2;
                user.collections.add(collected);
            }
            PartyRoutes.of(server).backpack(uid).put(2, 3); // 棒棒糖 x3 and 跑车 x1 won in party rooms
            PartyRoutes.of(server).backpack(uid).put(3, 1);
            AnchorRoutes.coupon(server, 61).uid = uid; // two call coupons, one running out in 2 days
            AnchorRoutes.coupon(server, 62).uid = uid;

            MainActivity main = AppHost.home();
            MineFragment me = AppHost.openTab(main, 4, MineFragment.class);

            assertTrue("the profile arrives", AppHost.waitFor(() -> "小鹿".equals(me.tvName.getText().toString())));
            assertTrue(AppHost.waitFor(() -> "全部3条收藏".equals(me.mTvCollectCount.getText().toString())));
            // the strip under 我的收藏 shows a cover of each collected work
            assertTrue("the strip's covers", AppHost.waitFor(() -> covers(me.mRvCollection) == 3));
            assertEquals(View.VISIBLE, me.mRvCollection.getVisibility());
            assertEquals(View.GONE, me.mTvCollectEmpty.getVisibility());
            assertTrue(AppHost.waitFor(() -> me.mPointView.countView.getVisibility() == View.VISIBLE));
            assertEquals("ID：" + uid, me.mTvUserId.getText().toString());
            assertEquals("520", me.mTvYdCount.getText().toString());
            assertEquals("+88", me.mPointView.countView.getText().toString());
            assertTrue(me.mTvVipTime.getText().toString(), me.mTvVipTime.getText().toString().startsWith("会员到期:2099"));
            assertEquals(View.VISIBLE, me.mClLoginedUi.getVisibility());
            assertTrue("the page shows the member logo", me.mIvVipLogo.getVisibility() == View.VISIBLE);
            assertEquals("+4", me.mGiftView.countView.getText().toString());
            assertEquals(View.GONE, me.mGiftView.expireView.getVisibility());
            assertEquals("+2", me.mTickView.countView.getText().toString());
            assertEquals(View.VISIBLE, me.mTickView.expireView.getVisibility());
            AppHost.draw(main.getWindow().getDecorView(), "me-page");
        } finally {
            server.stop();
        }
    }

    /** The strip's tiles whose cover picture has arrived. */
    private static int covers(RecyclerView strip) {
        int n = 0;
        for (int i = 0; i < strip.getChildCount(); i++) {
            ImageView cover = strip.getChildAt(i).findViewById(R.id.iv_collect);
            if (cover.getDrawable() instanceof BitmapDrawable) n++;
        }
        return n;
    }
}
