/*
 * A preview player that keeps a caller-supplied preview URL, uses its own layout, ignores all
 * touches and reports playback completion to an optional listener.
 */
package com.synofen.app.widget.gsyvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.synofen.app.R;

public class VipVideoPreviewPlayer extends StandardGSYVideoPlayerFix {

    public String previewUrl;
    public CompletionListener completionListener;

    public VipVideoPreviewPlayer(Context context) {
        super(context);
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    @Override
    public void onCompletion() {
        // The listener is called only after the base class has finished its own completion
        // handling.
        super.onCompletion();
        if (completionListener != null) {
            completionListener.onCompleted();
        }
    }

    public void setOnVideoCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public VipVideoPreviewPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_vip_preview_video_player;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super stops every touch from reaching this view or its
        // children, so the preview cannot be tapped or dragged.
        return false;
    }

    public interface CompletionListener {
        void onCompleted();
    }
}
