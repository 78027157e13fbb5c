// Stand-in for Tencent VAP (com.tencent.qgame.animplayer) AnimView, the mp4 alpha-animation player:
// there is no decoder here, so nothing is drawn. startPlay checks the file and then runs one play's
// callbacks in order on the calling thread (config ready, start, one frame, complete, destroy), or
// reports a failure for a missing file; stopPlay ends a play that is running.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;

public class AnimView extends FrameLayout {

    /** The error type reported when the animation file cannot be read. */
    public static final int ERROR_TYPE_FILE = 1;

    private IAnimListener animListener;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private int videoMode = 1;
    private boolean version1;
    private volatile boolean running;

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimListener(IAnimListener listener) {
        this.animListener = listener;
    }

    public void setScaleType(ScaleType type) {
        this.scaleType = type;
    }

    public void setVideoMode(int mode) {
        this.videoMode = mode;
    }

    public void enableVersion1(boolean enable) {
        this.version1 = enable;
    }

    public boolean isRunning() {
        return running;
    }

    public void startPlay(File file) {
        IAnimListener listener = animListener;
        if (file == null || !file.isFile() || !file.canRead()) {
            if (listener != null) {
                listener.onFailed(ERROR_TYPE_FILE, "animation file not readable: " + file);
            }
            return;
        }
        AnimConfig config = new AnimConfig(file, videoMode, version1);
        running = true;
        if (listener != null && !listener.onVideoConfigReady(config)) {
            running = false;
            return;
        }
        if (listener != null) {
            listener.onVideoStart();
            listener.onVideoRender(0, config);
        }
        if (!running) {
            return;
        }
        running = false;
        if (listener != null) {
            listener.onVideoComplete();
            listener.onVideoDestroy();
        }
    }

    public void stopPlay() {
        if (!running) {
            return;
        }
        running = false;
        IAnimListener listener = animListener;
        if (listener != null) {
            listener.onVideoDestroy();
        }
    }
}
