/*
 * A video player that stores caller values (background audio, type, a background-video switch and
 * an online status) behind plain getters and setters. It reports completion to an optional
 * listener, uses its own layout and ignores all touches.
 */
package com.synofen.app.widget.gsyvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.synofen.app.R;

public class YmGroundVideoPlayer extends StandardGSYVideoPlayerFix {
    public CompletionListener completionListener;
    public String backAudio;//背景音频
    public int type;
    /**
     * backVideoSwitch and onlineStatus start at 0 and are only stored and returned here; this
     * class never reads them itself.
     */
    public int backVideoSwitch = 0;
    public int onlineStatus = 0;

    public YmGroundVideoPlayer(Context context) {
        super(context);
    }


    @Override
    public void onCompletion() {
        super.onCompletion();
        if (completionListener != null) {
            completionListener.onCompleted();
        }
    }

    public String getBackAudio() {
        return backAudio;
    }

    public void setBackAudio(String backAudio) {
        this.backAudio = backAudio;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnVideoCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public int getBackVideoSwitch() {
        return backVideoSwitch;
    }

    public void setBackVideoSwitch(int backVideoSwitch) {
        this.backVideoSwitch = backVideoSwitch;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    /**
     * Also used as the completion listener type by the chat and preview players.
     */
    public interface CompletionListener {
        void onCompleted();
    }
    /**
     * @return 控件的布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.ground_videoplayer;
    }

    public YmGroundVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super keeps every touch away from this view and its
        // children.
        return false;
    }
}
