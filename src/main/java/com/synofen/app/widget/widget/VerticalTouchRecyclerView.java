/*
 * Lets a RecyclerView take over a gesture only when a single finger is down and scrolling is
 * enabled, so multi-touch and locked states stay with the children. It also reports the index of
 * the first completely visible item for linear layouts.
 */
package com.synofen.app.widget.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.support.annotation.NonNull;

public class VerticalTouchRecyclerView extends BetterRecyclerView {

    public boolean scrollable = true;

    public VerticalTouchRecyclerView(Context context) {
        this(context, null, 0);
    }

    public VerticalTouchRecyclerView(Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTouchRecyclerView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here means this view never steals the gesture from a child when more
        // than one pointer is down or scrolling has been switched off.
        if (ev.getPointerCount() <= 1 && scrollable) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setCanScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }


    /**
     * 返回当前面前的索引
     */
    public int getCurrentItemPosition() {
        // Answers from the linear layout manager and returns 0 for any other layout manager. The
        // library call returns RecyclerView.NO_POSITION (-1) when no item is fully visible.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() ;
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            return ((GridLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() ;
        } else {
            return 0;
        }
    }
}
