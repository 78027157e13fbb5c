package app.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synofen.app.widget.gsyvideo.YmGroundVideoPlayer;

/**
 * Auto-play for lists of anchors with a background video (YmGroundVideoPlayer), the counterpart
 * of VideoAutoPlayHelper. When scrolling stops, the first of the visible rows whose video is
 * switched on and whose anchor is online, with its card top in the upper half of the screen,
 * starts playing. currentPlayer is the one started last; callers clear it when they release the
 * videos, so the next check starts one again.
 */
public class ExposureHelper {

    public int playerViewId;
    public int coverViewId;
    /** Rows examined: child indexes 0 to visibleCount-1 of the layout manager. */
    public int visibleCount = 1;
    public YmGroundVideoPlayer currentPlayer;

    public ExposureHelper(int playerViewId, int coverViewId) {
        this.playerViewId = playerViewId;
        this.coverViewId = coverViewId;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            checkExposure(recyclerView);
        }
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void checkExposure(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        for (int index = 0; index < visibleCount; index++) {
            View child = layoutManager.getChildAt(index);
            if (child == null) {
                continue;
            }
            View playerView = child.findViewById(playerViewId);
            View cover = child.findViewById(coverViewId);
            if (!(playerView instanceof YmGroundVideoPlayer) || cover == null) {
                continue;
            }
            YmGroundVideoPlayer player = (YmGroundVideoPlayer) playerView;
            if (player.getBackVideoSwitch() != 1 || player.getOnlineStatus() != 1) {
                continue;
            }
            int[] location = new int[2];
            cover.getLocationOnScreen(location);
            if (location[1] > ScreenUtils.getScreenHeight(player.getContext()) / 2) {
                continue;
            }
            if (player != currentPlayer) {
                currentPlayer = player;
                player.startPlayLogic();
            }
            return;
        }
    }
}
