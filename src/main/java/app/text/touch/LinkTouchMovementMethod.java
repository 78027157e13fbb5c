/*
 * Lazily created shared movement method that gives SpanTouchHandler the first look at each touch
 * event. Unclaimed events go straight to Touch.onTouchEvent for plain scrolling, which skips
 * LinkMovementMethod's own link handling.
 */
package app.text.touch;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 点击超出边界范围的偏移量事件处理高亮问题
 */

public class LinkTouchMovementMethod extends LinkMovementMethod {
    public static LinkTouchMovementMethod instance;
    /**
     * Static, so every TextView using this method shares one handler and its single press state.
     */
    public static SpanTouchHandler sHandler = new SpanTouchHandler();

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovementMethod();
        }

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean ret = sHandler.handleTouch(widget, buffer, event);
        // Returns true when a span took the event, otherwise the result of Touch scrolling.
        return ret ? ret : Touch.onTouchEvent(widget, buffer, event);
    }
}
