/*
 * Makes the nested scroll view take over a gesture as soon as it moves more vertically than
 * horizontally, measuring each move against the recorded down point.
 */
package com.synofen.app.widget.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VerticalNestedScrollView extends NestedScrollView {
    public float downX;
    public float downY;

    public VerticalNestedScrollView(Context context) {
        super(context);
    }

    public VerticalNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Returns directly without consulting the parent class, so a mostly horizontal
                // move such as dx 30 and dy 10 is left to children, while dx 5 and dy 20 is
                // intercepted.
                return Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX);
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
