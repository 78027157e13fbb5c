/*
 * Passes a NestedScrollView's scroll offset changes and touch state to one optional
 * ScrollListener, set through setOnScrollChanged, while the superclass still does all of the
 * scrolling.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ObserverNestedScrollView extends NestedScrollView {
    public ScrollListener scrollListener;

    public ObserverNestedScrollView(Context context) {
        super(context);
    }

    public ObserverNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserverNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after the superclass has updated, with the new left and top offsets followed by
        // the old ones.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction() is not masked, so the pointer down and up events of a second finger match no
        // case and send no callback.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (scrollListener != null) {
                    scrollListener.onTouchChanged(false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (scrollListener != null) {
                    scrollListener.onTouchChanged(true);
                }
                break;
        }

        // The listener is told before the superclass handles the event, and the superclass result
        // is returned unchanged.
        return super.onTouchEvent(ev);
    }

    public void setOnScrollChanged(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {

        void onScrolled(int l, int t, int oldl, int oldt);

        void onTouchChanged(boolean touch);
    }
}
