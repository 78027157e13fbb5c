package com.synofen.app.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A SwipeRefreshLayout the user cannot pull: it shows the spinner only when the code calls
 * setRefreshing, and leaves every touch to its child.
 */
public class NoSwipeRefreshLayout extends SwipeRefreshLayout {

    public NoSwipeRefreshLayout(Context context) {
        super(context);
    }

    public NoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return false;
    }
}
