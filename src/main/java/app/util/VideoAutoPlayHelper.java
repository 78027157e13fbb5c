/*
 * Picks one video in a RecyclerView to auto-play once scrolling stops. Each idle scan walks the
 * first childCount attached children from the highest index down. It takes the first child whose
 * player has a preview URL and whose cover image's top edge is in the upper half of the screen.
 * That player's startPlayLogic is then scheduled on a Handler, replacing any pending start for a
 * different player.
 */
package app.util;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.synofen.app.widget.gsyvideo.VipVideoPreviewPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

//视频自动播放帮助类
public class VideoAutoPlayHelper {

    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that constructs
     * this helper.
     */
    public Handler handler = new Handler();
    public PlayRunnable pendingPlay;

    public int playerViewId;
    public int coverViewId;
    /**
     * Number of attached children each scan examines; with the default of 1, only the first child
     * is checked.
     */
    public int childCount = 1;

    public VideoAutoPlayHelper(int playerViewId, int coverViewId) {
        this.playerViewId = playerViewId;
        this.coverViewId = coverViewId;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playVisibleVideo(recyclerView);
        }
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void playVisibleVideo(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        boolean toPlay = false;
        VipVideoPreviewPlayer videoPlayer = null;
        final int childCount = this.childCount;
        for (int index = childCount - 1; index >= 0; index--) {
            if (layoutManager.getChildAt(index)!= null && layoutManager.getChildAt(index).findViewById(playerViewId) != null) {
                View coverImageView = layoutManager.getChildAt(index).findViewById(coverViewId);
                videoPlayer =  (VipVideoPreviewPlayer) layoutManager.getChildAt(index).findViewById(playerViewId);
                if (coverImageView != null && videoPlayer != null && !TextUtils.isEmpty(videoPlayer.getPreviewUrl())) {
                    int[] location = new int[2];
                    coverImageView.getLocationOnScreen(location);
                    // With a screen height of 2000, a cover whose top is at y 900 qualifies
                    // because 900 <= 1000; one at y 1100 does not.
                    toPlay = location[1] <= ScreenUtils.getScreenHeight(videoPlayer.getContext()) / 2;
                }
            }
            if (!toPlay) {
                continue;
            }

            if (pendingPlay != null) {
                GSYBaseVideoPlayer playerPending = pendingPlay.player;
                // This player is already queued, so its original timer is kept rather than
                // restarted.
                if (playerPending == videoPlayer) {
                    return;
                }
                handler.removeCallbacks(pendingPlay);
            }
            pendingPlay = new PlayRunnable(videoPlayer);
            // Playback starts 200 ms later. A newer scan that qualifies another video removes it before it runs.
            handler.postDelayed(pendingPlay, 200);
            break;
        }
    }

    public static class PlayRunnable implements Runnable {

        public GSYBaseVideoPlayer player;

        public PlayRunnable(GSYBaseVideoPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            // A null player is skipped, so a PlayRunnable built with null runs as a no-op.
            GSYVideoView player = this.player;
            if (player != null) {
                player.startPlayLogic();
            }
        }
    }

}
