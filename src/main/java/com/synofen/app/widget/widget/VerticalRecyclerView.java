/*
 * Keeps the recycler view from intercepting gestures that move more sideways than vertically, so
 * children can handle them; other moves fall back to the normal RecyclerView interception.
 */
package com.synofen.app.widget.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.support.annotation.Nullable;

public class VerticalRecyclerView extends RecyclerView {
    public float downX;
    public float downY;

    public VerticalRecyclerView(Context context) {
        super(context);
    }

    public VerticalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Compared against the down point, not the previous move; e.g. dx 40 and dy 10
                // returns false, while dx 10 and dy 40 is decided by the parent class.
                if (Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
