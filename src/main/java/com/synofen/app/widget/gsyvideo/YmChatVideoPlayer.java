/*
 * A chat video player with its own layout that ignores all touches and reports playback completion
 * through the listener type declared in YmGroundVideoPlayer.
 */
package com.synofen.app.widget.gsyvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.synofen.app.R;

public class YmChatVideoPlayer extends StandardGSYVideoPlayerFix {

    public YmGroundVideoPlayer.CompletionListener completionListener;

    public YmChatVideoPlayer(Context context) {
        super(context);
    }


    @Override
    public void onCompletion() {
        super.onCompletion();
        if (completionListener != null) {
            completionListener.onCompleted();
        }
    }


    public void setOnVideoCompletionListener(YmGroundVideoPlayer.CompletionListener listener) {
        completionListener = listener;
    }
    public YmChatVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.videoplayer_chat;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returns false without calling super, so no touch reaches this view or its children and
        // the parent treats the touch as unhandled.
        return false;
    }
}
