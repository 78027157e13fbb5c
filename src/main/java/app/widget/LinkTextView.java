package app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A text view with clickable spans that keeps only the touches that hit a span (its span touch
 * handler reports the hit through setTouchSpanHit); other touches go on to the views below, e.g.
 * the list item.
 */
public class LinkTextView extends AppCompatTextView {

    public boolean touchSpanHit;

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchSpanHit(boolean hit) {
        this.touchSpanHit = hit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchSpanHit = false;
        boolean result = super.onTouchEvent(event);
        return getMovementMethod() == null ? result : touchSpanHit;
    }
}
