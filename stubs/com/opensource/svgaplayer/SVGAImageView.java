// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer) SVGAImageView: an ImageView that
// plays an SVGAVideoEntity without drawing it. The animation runs on the main looper for the
// entity's length (frames / fps) per loop and reports to the callback as the library does: a step
// at the end of each loop, onRepeat between loops, onFinished after the last loop (loops <= 0 runs
// until stopped; a layout sets it with loopCount) or when a running animation is stopped, onPause
// when stepToFrame pauses it.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private boolean animating;
    private int currentFrame;
    private int loopsPlayed;

    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            onLoopEnd();
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loops = loopCount(attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loops = loopCount(attrs);
    }

    /** The layout's loopCount attribute, as the library reads it (0, looping without end, when absent). */
    private static int loopCount(AttributeSet attrs) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("loopCount".equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeIntValue(i, 0);
            }
        }
        return 0;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        this.currentFrame = 0;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        if (videoItem == null) {
            return;
        }
        handler.removeCallbacks(loopEnd);
        animating = true;
        loopsPlayed = 0;
        scheduleLoopEnd();
    }

    /** Shows the given frame; with andPlay the animation goes on from there. */
    public void stepToFrame(int frame, boolean andPlay) {
        pauseAnimation();
        if (videoItem == null) {
            return;
        }
        currentFrame = Math.max(0, Math.min(frame, Math.max(videoItem.getFrames() - 1, 0)));
        if (callback != null) {
            callback.onStep(currentFrame, percentage(currentFrame));
        }
        if (andPlay) {
            animating = true;
            loopsPlayed = 0;
            scheduleLoopEnd();
        }
    }

    private void pauseAnimation() {
        boolean wasAnimating = animating;
        handler.removeCallbacks(loopEnd);
        animating = false;
        if (wasAnimating && callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    /** Nothing is drawn, so clearing the shown frame changes nothing visible here. */
    public void stopAnimation(boolean clear) {
        boolean wasAnimating = animating;
        handler.removeCallbacks(loopEnd);
        animating = false;
        currentFrame = 0;
        if (wasAnimating && callback != null) {
            callback.onFinished();
        }
    }

    /** Stops and lets go of the animation; nothing is shown until a new video item is set. */
    public void clear() {
        stopAnimation(true);
        videoItem = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterDetached);
    }

    private void scheduleLoopEnd() {
        int remainingFrames = Math.max(videoItem.getFrames() - currentFrame, 1);
        handler.postDelayed(loopEnd, remainingFrames * 1000L / videoItem.getFPS());
    }

    private void onLoopEnd() {
        if (!animating || videoItem == null) {
            return;
        }
        int lastFrame = Math.max(videoItem.getFrames() - 1, 0);
        if (callback != null) {
            callback.onStep(lastFrame, 1.0);
        }
        loopsPlayed++;
        currentFrame = 0;
        if (loops > 0 && loopsPlayed >= loops) {
            animating = false;
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        if (callback != null) {
            callback.onRepeat();
        }
        scheduleLoopEnd();
    }

    private double percentage(int frame) {
        int frames = videoItem.getFrames();
        return frames <= 1 ? 1.0 : (frame + 1) / (double) frames;
    }
}
