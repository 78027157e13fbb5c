package com.synofen.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.adapter.NewVideoListAdapter;
import com.synofen.app.ui.fragment.MainFragment;
import com.synofen.app.ui.fragment.VideoFragment;
import com.synofen.app.ui.fragment.VideoListFragment;
import com.synofen.app.widget.gsyvideo.VipVideoPreviewPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.BackendServer;

/**
 * Job 21, browse the home video feed: on the home screen the user opens the "视频" tab; its
 * "热门" page shows the editor's pick first and then the other videos by clicks, and its "最新"
 * page the pick and then the videos newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = AppHost.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void videoTabListsTheStoresVideos() throws Exception {
        MainActivity home = AppHost.home();
        MainFragment main = home.mainFragment;
        AppHost.tap((View) main.mStlMain.getTitleView(2).getParent()); // the tab around the title
        AppHost.idle();
        assertEquals(2, main.getCurrentPosition());

        VideoFragment videos = (VideoFragment) main.fragments.get(2);
        VideoListFragment hot = list(videos, 1);
        AppHost.waitFor("the hot videos", () -> titles(hot).size() == 3);
        assertEquals(Arrays.asList("一支爵士舞", "晚安小曲", "周末日常"), titles(hot));
        List<String> shown = AppHost.texts(home, hot.getView());
        assertTrue("the first row shows its title and length: " + shown,
                shown.contains("一支爵士舞") && shown.contains("01:32"));

        // the "最新" tab of the video section
        AppHost.layout(home);
        AppHost.tap(videos.mTabTrv.recyclerView.getLayoutManager().findViewByPosition(0));
        AppHost.idle();
        assertEquals(0, videos.viewPager.getCurrentItem());
        VideoListFragment newest = list(videos, 0);
        AppHost.waitFor("the newest videos", () -> titles(newest).size() == 3);
        assertEquals(Arrays.asList("一支爵士舞", "周末日常", "晚安小曲"), titles(newest));
    }

    /** Collecting a video from its row redraws only the row's counts: its title and length stay shown. */
    @Test
    public void collectingAVideoKeepsItsRowShown() throws Exception {
        MainActivity home = AppHost.home();
        MainFragment main = home.mainFragment;
        AppHost.tap((View) main.mStlMain.getTitleView(2).getParent());
        AppHost.idle();
        VideoListFragment hot = list((VideoFragment) main.fragments.get(2), 1);
        AppHost.waitFor("the hot videos", () -> titles(hot).size() == 3);
        NewVideoListAdapter adapter = VideoListFragment.getAdapter(hot);
        int index = 0;
        while (adapter.getData().get(index).getItemType() != 2) index++;
        VideoBean video = adapter.getData().get(index);
        assertEquals("一支爵士舞", video.getTitle());
        RecyclerView rows = hot.getView().findViewById(R.id.rv_video);
        int row = index + adapter.getHeaderLayoutCount();
        AppHost.waitFor("the row on screen", () -> {
            AppHost.layout(home);
            return adapter.getViewByPosition(rows, row, R.id.ll_collect) != null;
        });
        AppHost.tap(adapter.getViewByPosition(rows, row, R.id.ll_collect));
        AppHost.waitFor("the collect", video::isCollected);
        AppHost.idle();
        List<String> shown = AppHost.texts(home, rows.findViewHolderForAdapterPosition(row).itemView);
        assertTrue("the collected row still shows its title and length: " + shown,
                shown.contains("一支爵士舞") && shown.contains("01:32"));
    }

    /** Uncollecting a collected video from its row takes it off the device's record: after a new start the row shows it uncollected. */
    @Test
    public void uncollectingAVideoStaysUncollectedAfterANewStart() throws Exception {
        MainActivity home = AppHost.home();
        VideoListFragment hot = hotList(home);
        VideoBean video = tapCollect(home, hot);
        AppHost.waitFor("the collect", video::isCollected);
        tapCollect(home, hot);
        AppHost.waitFor("the uncollect", () -> !video.isCollected());
        VideoPlayerTest.destroy(home); // the user leaves the app; the system takes its screen back
        assertFalse("the video shows uncollected", firstVideo(hotList(AppHost.home())).isCollected());
    }

    /**
     * A VIP video's preview starts once the list comes to rest, also when it comes to rest twice
     * before the start is due.
     */
    @Test
    public void aPreviewStartsWhenTheListRestsTwiceQuickly() throws Exception {
        MainActivity home = AppHost.home();
        VideoListFragment hot = hotList(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the check the list makes on showing has run
        // the first video as a VIP video with a preview (the stand-in serves no previews)
        NewVideoListAdapter adapter = VideoListFragment.getAdapter(hot);
        int index = 0;
        while (adapter.getData().get(index).getItemType() != 2) index++;
        adapter.getData().get(index).setIs_vip(1);
        adapter.getData().get(index).setVideo_view_url(server.baseUrl() + "/preview.mp4");
        RecyclerView rows = hot.getView().findViewById(R.id.rv_video);
        adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
        AppHost.layout(home);
        VipVideoPreviewPlayer player = (VipVideoPreviewPlayer) adapter.getViewByPosition(rows, index + adapter.getHeaderLayoutCount(), R.id.vp_vip);
        // the user flicks the list and stops it, twice in quick succession
        for (int i = 0; i < 2; i++) {
            rows.smoothScrollBy(0, 1);
            rows.stopScroll();
        }
        AppHost.waitFor("the preview playing", () -> GSYVideoManager.instance().listener() == player);
    }

    /**
     * The user leaves the app before a row's collect has answered and the system takes its screen back (the
     * answer is dropped); after a new start the row's collect works again.
     */
    @Test
    public void collectAgainAfterHomeWasTakenBackBeforeACollectAnswered() throws Exception {
        MainActivity home = AppHost.home();
        tapCollect(home, hotList(home));
        VideoPlayerTest.destroy(home);
        MainActivity again = AppHost.home();
        VideoBean video = tapCollect(again, hotList(again));
        AppHost.waitFor("the collect", video::isCollected);
    }

    /** Opens the video tab of home and answers its hot list once its videos are there. */
    private static VideoListFragment hotList(MainActivity home) {
        MainFragment main = home.mainFragment;
        AppHost.tap((View) main.mStlMain.getTitleView(2).getParent());
        AppHost.idle();
        VideoListFragment hot = list((VideoFragment) main.fragments.get(2), 1);
        AppHost.waitFor("the hot videos", () -> titles(hot).size() == 3);
        return hot;
    }

    /** The first video of a list (ad rows left out). */
    private static VideoBean firstVideo(VideoListFragment list) {
        for (VideoBean bean : VideoListFragment.getAdapter(list).getData()) {
            if (bean.getItemType() == 2) return bean;
        }
        throw new AssertionError("no video row");
    }

    /** Taps the collect button of the list's first video row and answers that video. */
    private static VideoBean tapCollect(MainActivity home, VideoListFragment list) {
        NewVideoListAdapter adapter = VideoListFragment.getAdapter(list);
        VideoBean video = firstVideo(list);
        RecyclerView rows = list.getView().findViewById(R.id.rv_video);
        int row = adapter.getData().indexOf(video) + adapter.getHeaderLayoutCount();
        AppHost.waitFor("the row on screen", () -> {
            AppHost.layout(home);
            return adapter.getViewByPosition(rows, row, R.id.ll_collect) != null;
        });
        AppHost.tap(adapter.getViewByPosition(rows, row, R.id.ll_collect));
        return video;
    }

    private static VideoListFragment list(VideoFragment videos, int listType) {
        for (Fragment f : videos.fragments) {
            if (VideoListFragment.getListType((VideoListFragment) f) == listType) {
                return (VideoListFragment) f;
            }
        }
        throw new AssertionError("no video list of type " + listType);
    }

    /** The titles of the video rows (ad rows left out). */
    private static List<String> titles(VideoListFragment list) {
        List<String> titles = new ArrayList<>();
        if (VideoListFragment.getAdapter(list) != null) {
            for (VideoBean bean : VideoListFragment.getAdapter(list).getData()) {
                if (bean.getItemType() == 2) titles.add(bean.getTitle());
            }
        }
        return titles;
    }
}
