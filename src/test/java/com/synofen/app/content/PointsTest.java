package com.synofen.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.db.help.PurchasedStateHelper;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.fragment.MainFragment;
import com.synofen.app.ui.fragment.PhotoFragment;
import com.synofen.app.ui.fragment.PhotoListFragment;
import com.synofen.app.ui.fragment.PicFragment;
import com.synofen.app.ui.fragment.PointGainDialog;
import com.synofen.app.ui.fragment.PointGalleyGainDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 27, unlock points-gated content and earn points with a reward video: in a points set
 * ("海边的午后", 10 points, 3 free pictures) the fourth picture is locked behind WorkLockedView, which
 * shows the balance and the price. With too few points the user watches the reward video (the ad
 * stand-in plays it to the end); the server pays the points (PointGainDialog), and as the balance now
 * covers the price the set is unlocked with them on the server (PointGalleyGainDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = AppHost.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the set in a row of the home photo feed's hot list (sets by clicks). */
    static PicDetailActivity openSet(MainActivity home, int index) throws Exception {
        MainFragment main = home.mainFragment;
        ((View) main.mStlMain.getTitleView(1).getParent()).performClick();
        PhotoListFragment hot = PhotoFeedTest.list((PhotoFragment) main.fragments.get(1), 8);
        AppHost.waitFor("the hot list", () -> PhotoFeedTest.titles(hot).size() == 4);
        AppHost.idle(600);
        int row = index + hot.adapter.getHeaderLayoutCount();
        AppHost.waitFor("the row on screen", () -> {
            hot.articleListView.scrollToPosition(row);
            AppHost.layout(home);
            return hot.articleListView.findViewHolderForAdapterPosition(row) != null;
        });
        hot.articleListView.findViewHolderForAdapterPosition(row).itemView.performClick();
        PicDetailActivity detail = AppHost.nextScreen(PicDetailActivity.class);
        AppHost.waitFor("the pictures page", () -> detail.currentFragment != null
                && detail.currentFragment.pagerAdapter != null);
        return detail;
    }

    /** Pages the set to a picture (skipping ad pages) and answers its page once shown. */
    static PicFragment showPicture(PicDetailActivity detail, int picIndex) {
        int page = 0;
        while (detail.currentFragment.pagerAdapter.pics.get(page).isAd()
                || page - detail.currentFragment.pagerAdapter.countAdsThrough(page) != picIndex) {
            page++;
        }
        detail.currentFragment.mPictureViewPager.setCurrentItem(page);
        AppHost.idle();
        PicFragment[] found = new PicFragment[1];
        AppHost.waitFor("the picture's page", () -> {
            for (Fragment f : detail.currentFragment.getChildFragmentManager().getFragments()) {
                if (f instanceof PicFragment && ((PicFragment) f).picPosition == picIndex && f.getView() != null) {
                    found[0] = (PicFragment) f;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static <T> T shown(FragmentManager manager, Class<T> cls) {
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    @Test
    public void watchARewardVideoForPointsAndUnlockAPointsSet() throws Exception {
        MainActivity home = AppHost.home();
        AppHost.logIn(server, "13900000027"); // a new account: no points
        Store.User me = server.user((int) AppPrefs.getUserId());
        PicDetailActivity detail = openSet(home, 0);
        assertEquals(3001, detail.article.getApid());
        AppHost.waitFor("the set's pictures", () -> detail.picList != null && detail.picList.size() == 12);

        assertFalse("the free pictures are open", showPicture(detail, 2).pointLock);
        PicFragment locked = showPicture(detail, 3);
        assertTrue(locked.pointLock);
        View lock = locked.mLockView;
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals("剩余积分：0分", ((TextView) lock.findViewById(R.id.tv_remaining_points)).getText().toString());
        assertEquals("所需积分：10分", ((TextView) lock.findViewById(R.id.tv_need_points)).getText().toString());
        assertEquals(View.GONE, lock.findViewById(R.id.tv_unlocked).getVisibility());
        View lookAd = lock.findViewById(R.id.tv_look_ad);
        assertEquals(View.VISIBLE, lookAd.getVisibility());

        lookAd.performClick(); // the reward video plays to the end
        AppHost.waitFor("the unlock on the server", () -> me.purchased.stream().anyMatch(p -> p.ctp == 1 && p.cid == 3001));
        assertEquals(0, me.points); // 10 earned, 10 spent
        FragmentManager dialogs = detail.getSupportFragmentManager();
        AppHost.waitFor("the unlock dialog", () -> shown(dialogs, PointGalleyGainDialog.class) != null);
        assertNotNull("the points earned were shown", shown(dialogs, PointGainDialog.class));
        assertTrue(PurchasedStateHelper.getInstance().isPurchased(1, 3001));
        assertEquals(0, AppPrefs.getPointCount());
        AppHost.waitFor("the picture open", () -> !showPicture(detail, 3).pointLock);
    }
}
