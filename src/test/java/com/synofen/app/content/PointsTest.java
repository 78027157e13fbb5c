package com.synofen.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.db.help.PurchasedStateHelper;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.NewVideoDetailsActivity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.fragment.MainFragment;
import com.synofen.app.ui.fragment.PhotoFragment;
import com.synofen.app.ui.fragment.PhotoListFragment;
import com.synofen.app.ui.fragment.PicFragment;
import com.synofen.app.ui.fragment.PointGainDialog;
import com.synofen.app.ui.fragment.PointGalleyGainDialog;
import com.synofen.app.ui.fragment.VideoFragment;
import com.synofen.app.ui.fragment.VideoListFragment;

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
        AppHost.tap((View) main.mStlMain.getTitleView(1).getParent());
        PhotoListFragment hot = PhotoFeedTest.list((PhotoFragment) main.fragments.get(1), 8);
        AppHost.waitFor("the hot list", () -> PhotoFeedTest.titles(hot).size() == 4);
        AppHost.tapRow(home, hot.articleListView, index + hot.adapter.getHeaderLayoutCount());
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

        AppHost.tap(lookAd); // the reward video plays to the end
        AppHost.waitFor("the unlock on the server", () -> me.purchased.stream().anyMatch(p -> p.ctp == 1 && p.cid == 3001));
        assertEquals(0, me.points); // 10 earned, 10 spent
        FragmentManager dialogs = detail.getSupportFragmentManager();
        AppHost.waitFor("the unlock dialog", () -> shown(dialogs, PointGalleyGainDialog.class) != null);
        assertNotNull("the points earned were shown", shown(dialogs, PointGainDialog.class));
        assertTrue(PurchasedStateHelper.getInstance().isPurchased(1, 3001));
        assertEquals(0, AppPrefs.getPointCount());
        AppHost.waitFor("the picture open", () -> !showPicture(detail, 3).pointLock);
        // the unlock dialog says where the set is kept, and 知道了 closes it
        PointGalleyGainDialog unlocked = shown(dialogs, PointGalleyGainDialog.class);
        assertTrue(AppHost.texts(detail, unlocked.getDialog().getWindow().getDecorView()).contains("可在我的-作品里查看所有图集"));
        AppHost.tap(unlocked.getDialog().findViewById(R.id.tv_close));
        AppHost.waitFor("the unlock dialog closed", () -> shown(dialogs, PointGalleyGainDialog.class) == null);
    }

    /**
     * A points video ("晚安小曲", 15 points) is locked as a video: its row in the home video feed and its
     * page in the vertical player offer "15积分永久解锁视频", and the unlock buys the video on the server.
     */
    @Test
    public void unlockAPointsVideoWithPoints() throws Exception {
        AppHost.logIn(server, "13900000127");
        Store.User me = server.user((int) AppPrefs.getUserId());
        me.points = 20; // points earned before
        MainActivity home = AppHost.home();
        AppHost.waitFor("the balance loaded", () -> AppPrefs.getPointCount() == 20);

        MainFragment main = home.mainFragment;
        AppHost.tap((View) main.mStlMain.getTitleView(2).getParent());
        VideoListFragment hot = null;
        for (Fragment f : ((VideoFragment) main.fragments.get(2)).fragments) {
            if (VideoListFragment.getListType((VideoListFragment) f) == 1) hot = (VideoListFragment) f;
        }
        VideoListFragment list = hot;
        AppHost.waitFor("the hot videos", () -> VideoListFragment.getAdapter(list) != null
                && VideoListFragment.getAdapter(list).getData().size() >= 3);
        RecyclerView rv = list.getView().findViewById(R.id.rv_video);
        int row = 1 + VideoListFragment.getAdapter(list).getHeaderLayoutCount(); // the second by clicks
        AppHost.idle(1000); // the list settles (its rows are bound again once its extras arrive)
        AppHost.waitFor("the row on screen", () -> {
            rv.scrollToPosition(row);
            AppHost.layout(home);
            return rv.findViewHolderForAdapterPosition(row) != null;
        });
        AppHost.draw(home.getWindow().getDecorView(), "points-video-feed"); // a frame: the tab has slid in
        View item = rv.findViewHolderForAdapterPosition(row).itemView;
        assertEquals(4002, VideoListFragment.getAdapter(list).getItem(row - VideoListFragment.getAdapter(list).getHeaderLayoutCount()).getAvid());
        assertEquals("15积分永久解锁视频", ((TextView) item.findViewById(R.id.lock_view).findViewById(R.id.tv_points)).getText().toString());

        AppHost.tap(item.findViewById(R.id.video_cover_iv));
        NewVideoDetailsActivity player = AppHost.nextScreen(NewVideoDetailsActivity.class);
        AppHost.waitFor("the video's page", () -> VideoPlayerTest.onScreen(player, R.id.lock_view) != null);
        assertEquals(4002, player.getCurrentAvid());
        View lock = VideoPlayerTest.onScreen(player, R.id.lock_view);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals("15积分永久解锁视频", ((TextView) lock.findViewById(R.id.tv_points)).getText().toString());
        assertEquals("剩余积分：20分", ((TextView) lock.findViewById(R.id.tv_remaining_points)).getText().toString());
        assertEquals("所需积分：15分", ((TextView) lock.findViewById(R.id.tv_need_points)).getText().toString());
        AppHost.draw(player.getWindow().getDecorView(), "points-video-player");

        AppHost.tap(lock.findViewById(R.id.tv_unlocked));
        AppHost.waitFor("the video bought on the server", () -> me.purchased.stream().anyMatch(p -> p.ctp == 2 && p.cid == 4002));
        assertEquals(5, me.points);
        assertFalse("no picture set was bought", me.purchased.stream().anyMatch(p -> p.ctp == 1));
        FragmentManager dialogs = player.getSupportFragmentManager();
        AppHost.waitFor("the unlock dialog", () -> shown(dialogs, PointGalleyGainDialog.class) != null);
        assertTrue(AppHost.texts(player, shown(dialogs, PointGalleyGainDialog.class).getDialog().getWindow().getDecorView())
                .contains("可在我的-作品里查看所有视频"));
        assertTrue(PurchasedStateHelper.getInstance().isPurchased(2, 4002));
        AppHost.waitFor("the video open", () -> VideoPlayerTest.onScreen(player, R.id.lock_view).getVisibility() == View.GONE);
    }
}
