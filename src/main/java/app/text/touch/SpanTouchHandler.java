/*
 * Tracks the span pressed during the current gesture. On ACTION_DOWN the span under the finger is
 * pressed and its text selected. ACTION_MOVE drops the press once the finger leaves it, and
 * ACTION_UP clicks it only if it is still held. Any other action releases it and clears the
 * selection. Each branch also tells a LinkTextView whether a span caught the event, and the return
 * value tells the movement method whether to skip scrolling.
 */
package app.text.touch;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

import app.widget.LinkTextView;

public class SpanTouchHandler {


    /**
     * The span pressed at the last ACTION_DOWN; null when the touch missed, left the span, or
     * ended with ACTION_UP.
     */
    public ClickableSpanListener activeSpan;


    /**
     * 查找到 被点击的Clickable
     */
    public ClickableSpanListener findClickableSpan(TextView widget, Spannable spannable, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Turns view coordinates into layout coordinates, e.g. a touch at x=50 with left padding
        // 10 and scrollX 0 gives 40.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // getOffsetForHorizontal snaps to the nearest character even beyond the line's text, e.g.
        // x=250 on a line ending at 200; moving off before the text stops that tap matching a
        // span.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            off = -1;
        }

        // 查询被点击的 ClickableSpanListener(前后边界包含)
        ClickableSpanListener[] links = spannable.getSpans(off, off, ClickableSpanListener.class);
        // When spans overlap, only the first one returned is used.
        return links.length > 0 ? links[0] : null;
    }

    /**
     * 处理span事件
     * @return true：点击的文字按照被点击处理
     */
    public boolean handleTouch(TextView widget, Spannable spannable, MotionEvent event) {
        ClickableSpanListener touchedSpan;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activeSpan = findClickableSpan(widget, spannable, event);
            if (activeSpan != null) {
                activeSpan.setPressed(true);

                // Selecting the span's range highlights its text while the finger stays down.
                Selection.setSelection(spannable,
                        spannable.getSpanStart(activeSpan),
                        spannable.getSpanEnd(activeSpan));
            }
            //记录LinkTextView是否捕获ACTION_DOWN事件
            if (widget instanceof LinkTextView) {
                ((LinkTextView) widget).setTouchSpanHit(activeSpan != null ? true : false);
            }
            return activeSpan == null ? false : true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchedSpan = findClickableSpan(widget, spannable, event);
            // Moving onto a different span cancels the press rather than switching to it, so the
            // new span cannot be clicked in this gesture.
            if (activeSpan != null && touchedSpan != activeSpan) {
                activeSpan.setPressed(false);
                activeSpan = null;
                Selection.removeSelection(spannable);
            }
            //记录LinkTextView是否捕获ACTION_MOVE事件
            if (widget instanceof LinkTextView) {
                ((LinkTextView) widget).setTouchSpanHit(activeSpan != null ? true : false);
            }
            return activeSpan == null ? false : true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The click fires only if the press survived every ACTION_MOVE.
            if (activeSpan != null) {
                activeSpan.setPressed(false);
                activeSpan.onClick(widget);
            }
            // Captured before activeSpan is cleared so the return value and the LinkTextView flag
            // still reflect the hit.
            boolean ret = activeSpan != null;
            activeSpan = null;
            Selection.removeSelection(spannable);
            //记录LinkTextView是否捕获ACTION_UP事件
            if (widget instanceof LinkTextView) {
                ((LinkTextView) widget).setTouchSpanHit(ret);
            }
            return ret;
        }
        // Other actions, such as ACTION_CANCEL, release the press without clicking and remove the
        // selection.
        if (activeSpan != null) {
            activeSpan.setPressed(false);
        }
        //其余事件（如ACTION_CANCEL）时LinkTextView不捕获
        if (widget instanceof LinkTextView) {
            ((LinkTextView) widget).setTouchSpanHit(false);
        }
        Selection.removeSelection(spannable);
        return false;
    }
}
