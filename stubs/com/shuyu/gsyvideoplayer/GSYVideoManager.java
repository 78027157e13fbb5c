// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) GSYVideoManager: the one shared "media
// player" of the process. It knows which player view is playing (and its list tag and position),
// hands playback over when another player starts, and pauses, resumes or releases the current one.
// It decodes nothing; the mute flag, the decoder log level and the option list are only kept.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

    /** The play position of no list item. */
    public static final int NO_POSITION = -22;

    private static GSYVideoManager instance;

    private GSYVideoView current;
    private String playTag = "";
    private int playPosition = NO_POSITION;
    private boolean needMute;
    private int logLevel;
    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Ends whatever is playing (the player reports onComplete) and forgets it. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYVideoView player = manager.current;
        manager.current = null;
        manager.playTag = "";
        manager.playPosition = NO_POSITION;
        if (player != null) {
            player.onCompletion();
        }
    }

    public static void onPause() {
        GSYVideoView player = instance().current;
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        GSYVideoView player = instance().current;
        if (player != null) {
            player.onVideoResume();
        }
    }

    /**
     * Closes the fullscreen player open over this activity's content, if any.
     *
     * @return true when one was closed (the back press is used up)
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = activityOf(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) child).isIfCurrentIsFullscreen()) {
                ((GSYBaseVideoPlayer) child).onBackFullscreen();
                return true;
            }
        }
        return false;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Makes this player the one that plays. A different player that was playing is ended first
     * (it reports onComplete), except when playback only moves between a player and its fullscreen
     * copy ({@code handOver}).
     */
    public void setListener(GSYVideoView player, boolean handOver) {
        GSYVideoView previous = current;
        current = player;
        if (previous != null && previous != player && !handOver) {
            previous.onCompletion();
        }
    }

    /** Forgets this player if it is the one playing. */
    public void removeListener(GSYVideoView player) {
        if (current == player) {
            current = null;
            playTag = "";
            playPosition = NO_POSITION;
        }
    }

    public GSYVideoView listener() {
        return current;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag == null ? "" : playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /** The decoder's log level (8 = silent); there is no decoder here, so it is only kept. */
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }
}
