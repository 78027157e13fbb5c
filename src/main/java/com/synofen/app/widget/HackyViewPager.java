/*
 * View pager that catches IllegalArgumentException and ArrayIndexOutOfBoundsException from the
 * superclass's touch interception and returns false, so the event is not intercepted and carries
 * on to the child views instead of crashing.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A {@link ViewPager} that ignores exceptions thrown while intercepting touch events.
 */
public class HackyViewPager extends ViewPager {
    public static final String TAG = "HackyViewPager";

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Delegates unchanged to ViewPager's check of whether a child can scroll horizontally.
        return super.canScroll(v, checkV, dx, x, y);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        }
        catch (IllegalArgumentException e) {
            return false;
        }
        catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }
}
