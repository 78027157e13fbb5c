package com.synofen.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.response.BulletScreenDataResponse;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.NewVideoDetailsActivity;
import com.synofen.app.ui.fragment.MainFragment;
import com.synofen.app.ui.fragment.VideoFragment;
import com.synofen.app.ui.fragment.VideoListFragment;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import app.util.AppConstants;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 22, watch a video in the vertical player: a tap on a video of the home feed opens it in
 * NewVideoDetailsActivity, which shows its comments as danmu (the server switches danmu on; the user
 * can turn it off), and the user likes and
 * collects it (stored on the server for this account). Job 26, rate with stars: the star badge
 * opens ArticleStarPopup, and a tap on the fourth star stores the rating and shows the new average.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = AppHost.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the home video feed's hot list and taps the first video's cover: the vertical player. */
    static NewVideoDetailsActivity openPlayer(MainActivity home) throws Exception {
        // the screen's frames come at their pace: the host otherwise runs a running animation's
        // frames at once, and the first danmu flying by would take the app's clock to the video's end
        ShadowChoreographer.setPaused(true);
        MainFragment main = home.mainFragment;
        AppHost.tap((View) main.mStlMain.getTitleView(2).getParent());
        AppHost.idle();
        VideoFragment videos = (VideoFragment) main.fragments.get(2);
        VideoListFragment hot = null;
        for (Fragment f : videos.fragments) {
            if (VideoListFragment.getListType((VideoListFragment) f) == 1) hot = (VideoListFragment) f;
        }
        VideoListFragment list = hot;
        AppHost.waitFor("the hot videos", () -> VideoListFragment.getAdapter(list) != null
                && VideoListFragment.getAdapter(list).getData().size() >= 3);
        RecyclerView rv = list.getView().findViewById(R.id.rv_video);
        int row = VideoListFragment.getAdapter(list).getHeaderLayoutCount();
        AppHost.waitFor("the row on screen", () -> {
            AppHost.layout(home);
            return rv.findViewHolderForAdapterPosition(row) != null;
        });
        AppHost.tap(rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.video_cover_iv));
        NewVideoDetailsActivity player = AppHost.nextScreen(NewVideoDetailsActivity.class);
        AppHost.waitFor("the first video on screen", () -> {
            AppHost.texts(player, null);
            return player.adapter.getViewByPosition(player.videoRv, player.currentPosition, R.id.iv_praise) != null;
        });
        View guide = player.findViewById(R.id.inflatedStart); // a first visit's guide covers the video
        if (guide != null && guide.isShown()) {
            AppHost.tap(guide);
        }
        return player;
    }

    private static int state(NewVideoDetailsActivity player) {
        return ((GSYVideoView) onScreen(player, R.id.gsy_video)).getCurrentState();
    }

    /** A view of the video on screen. */
    static View onScreen(NewVideoDetailsActivity player, int id) {
        AppHost.texts(player, null);
        return player.adapter.getViewByPosition(player.videoRv, player.currentPosition, id);
    }

    /**
     * The user taps the video so that its controls show afresh (a tap hides shown controls, and shown
     * controls hide by themselves 3 s later while the video plays or pauses).
     */
    static void showControls(NewVideoDetailsActivity player) {
        int state = state(player);
        if (state != GSYVideoView.CURRENT_STATE_PLAYING && state != GSYVideoView.CURRENT_STATE_PAUSE) {
            return; // the controls stay
        }
        for (int taps = onScreen(player, R.id.ll_action).isShown() ? 2 : 1; taps > 0; taps--) {
            long t = SystemClock.uptimeMillis();
            View screen = player.getWindow().getDecorView();
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, 400, 0));
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 360, 400, 0));
        }
    }

    /** Taps a control of the video on screen, its controls shown afresh. */
    static void tapControl(NewVideoDetailsActivity player, int id) {
        AppHost.idle(600); // past the double-tap guard; the page settles
        showControls(player);
        AppHost.tap(onScreen(player, id));
    }

    @Test
    public void watchAVideoWithDanmuThenLikeAndCollectIt() throws Exception {
        MainActivity home = AppHost.home();
        NewVideoDetailsActivity player = openPlayer(home);
        Store.User me = server.user((int) AppPrefs.getUserId());
        assertEquals(4001, player.getCurrentAvid());
        List<String> shown = AppHost.texts(player, null);
        assertTrue(shown.toString(), shown.contains("一支爵士舞"));

        // the server's init data turns danmu on: the video plays with its comments flying by
        AppHost.waitFor("the video's comments as danmu", () -> !player.bulletComments.isEmpty());
        List<String> danmu = new ArrayList<>();
        for (BulletScreenDataResponse.CommentBean c : player.bulletComments) danmu.add(c.content);
        assertEquals("[跳得太好了]", danmu.toString());
        assertEquals(View.VISIBLE, player.danmuGroup.getVisibility());
        tapControl(player, R.id.start); // the user pauses the video, so that it stays on screen (it lasts 15 s)
        AppHost.waitFor("the video paused", () -> state(player) == GSYVideoView.CURRENT_STATE_PAUSE);
        tapControl(player, R.id.danmu_iv); // the user turns danmu off
        assertEquals(View.GONE, player.danmuGroup.getVisibility());
        assertFalse(AppConstants.isDanmuEnabled());

        tapControl(player, R.id.iv_praise);
        AppHost.waitFor("the like on the server", () -> me.thumbed.contains("2/4001"));
        AppHost.waitFor("the like shown", () -> player.adapter.getData().get(player.currentPosition).isThumbed());
        assertEquals("点赞成功", AppHost.lastToast());
        assertEquals("a non-member's like is told once", 1, Collections.frequency(AppHost.toasts(), "点赞成功"));

        tapControl(player, R.id.iv_collect);
        AppHost.waitFor("the collect on the server", () -> me.collections.stream().anyMatch(p -> p.ctp == 2 && p.cid == 4001));
        AppHost.waitFor("the collect shown", () -> "收藏成功".equals(AppHost.lastToast()));
        assertEquals(131, player.adapter.getData().get(player.currentPosition).getCollect_num());
    }

    /**
     * Job 22: the user leaves the player before its collect has answered (the screen is destroyed, the answer
     * is dropped); on the next video page the collect button works again.
     */
    @Test
    public void collectAgainAfterLeavingThePlayerBeforeItsCollectAnswered() throws Exception {
        MainActivity home = AppHost.home();
        NewVideoDetailsActivity first = openPlayer(home);
        tapControl(first, R.id.iv_collect);
        first.onBackPressed();
        assertTrue(first.isFinishing());
        destroy(first);
        NewVideoDetailsActivity player = openPlayer(home);
        tapControl(player, R.id.iv_collect);
        AppHost.waitFor("the collect shown", () -> "收藏成功".equals(AppHost.lastToast()));
    }

    /** The host pauses, stops and destroys a screen at once (one that closes, or one the system takes back). */
    static void destroy(Activity screen) {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(screen);
        host.callActivityOnStop(screen);
        host.callActivityOnDestroy(screen);
    }

    @Test
    public void rateTheVideoWithFourStars() throws Exception {
        MainActivity home = AppHost.home();
        NewVideoDetailsActivity player = openPlayer(home);
        Store.User me = server.user((int) AppPrefs.getUserId());
        View badge = player.mStarView.findViewById(R.id.tv_star);
        AppHost.waitFor("the star badge", () -> badge.getVisibility() == View.VISIBLE
                && player.mStarView.starText.getText().length() > 0);
        assertEquals("0星", player.mStarView.starText.getText().toString());

        AppHost.idle(600);
        showControls(player);
        AppHost.tap(badge);
        AppHost.idle();
        assertTrue(player.mStarView.starPopup.isShowing());
        View bar = player.mStarView.starPopup.myStarBar;
        bar.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 500, 100);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 350, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 350, 50, 0)); // the fourth star
        AppHost.waitFor("the rating on the server", () -> Integer.valueOf(4).equals(me.stars.get("2/4001")));
        AppHost.waitFor("the new average shown", () -> "4星".equals(player.mStarView.starText.getText().toString()));
        assertEquals("评价成功", AppHost.lastToast());
    }

    /**
     * Job 22 with draw ads on and one after every video (the server's draw-ad frequency 1): the first
     * video of the feed opens on itself.
     */
    @Test
    public void theFirstVideoOpensWithADrawAdAfterEveryVideo() throws Exception {
        MainActivity home = AppHost.home();
        AppParams.adVisibleMap.put(AppParams.CODE_VIDEO_DRAW, true);
        MApplication.getInstance().getInitResponse().getAdvertisementInfo().setVideoSwitchAdFreqCSJ(1);
        NewVideoDetailsActivity player = openPlayer(home);
        assertEquals(0, player.currentPosition);
        assertEquals(4001, player.getCurrentAvid());
        assertEquals(3, player.adapter.getData().get(2).getType()); // v0 v1 ad v2 ...
    }

    /**
     * Job 22: the user pushes the last video up while the next page is asked for; the list stops with the
     * load-more row whole under it, and the player goes on showing the last video.
     */
    @Test
    public void pushTheLastVideoUpPastItsEnd() throws Exception {
        NewVideoDetailsActivity player = openPlayer(AppHost.home());
        int last = player.adapter.getData().size() - 1;
        player.videoRv.scrollToPosition(last);
        AppHost.layout(player);
        LinearLayoutManager rows = (LinearLayoutManager) player.videoRv.getLayoutManager();
        View screen = player.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        for (int step = 0; step <= 12; step++) { // the finger stops a while before it lifts
            if (step == 12) assertEquals(last + 1, rows.findFirstCompletelyVisibleItemPosition());
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16 + (step > 10 ? 300 : 0), action, 360, 900 - 40 * Math.min(step, 10), 0));
        }
        AppHost.waitFor("the snap back to the last video", () -> { // its frames come at the machine's pace
            AppHost.layout(player);
            return rows.findFirstCompletelyVisibleItemPosition() == last;
        });
        assertFalse(player.isFinishing());
    }
}
