/*
 * Touch listener that counts ACTION_DOWN events and calls onDoubleTap when a second press lands
 * within 1500 ms of the first. All other actions are ignored.
 */
package app.util;

import android.view.MotionEvent;
import android.view.View;

public class DoubleTapListener implements View.OnTouchListener {
    public final String tag = DoubleTapListener.class.getSimpleName();
    public int tapCount = 0;
    public long firstTapTime = 0;
    public long secondTapTime = 0;
    public final int doubleTapInterval = 1500;
    public OnDoubleTapListener listener;

    public interface OnDoubleTapListener {
        void onDoubleTap();
    }

    public DoubleTapListener(OnDoubleTapListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            tapCount++;
            if(1 == tapCount){
                firstTapTime = System.currentTimeMillis();
            }else if(2 == tapCount){
                secondTapTime = System.currentTimeMillis();
                // Presses at 0 and 1200 ms fire the callback and reset the count. Presses at 0 and
                // 2000 ms do not, and the 2000 ms press becomes the new first tap.
                if(secondTapTime - firstTapTime < doubleTapInterval){
                    if(listener != null){
                        listener.onDoubleTap();
                    }
                    tapCount = 0;
                    firstTapTime = 0;
                }else {
                    firstTapTime = secondTapTime;
                    tapCount = 1;
                }
                secondTapTime = 0;
            }
        }
        // Returning true consumes every event, so the view's own touch handling, including click
        // listeners, does not run.
        return true;
    }
}
