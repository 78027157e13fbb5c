/*
 * A ViewPager whose touch swiping can be switched off. While canScroll is false it neither
 * intercepts nor consumes touch events, so children get them and the page stays put.
 * setCurrentItem still changes pages from code.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.support.annotation.Px;

public class CustomViewPager extends ViewPager {
    /**
     * Starts false, so touch paging stays off until setCanScroll(true) is called.
     */
    public boolean canScroll;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll (boolean canScroll)
    {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        try {
            // The short-circuit keeps the superclass from seeing the event when scrolling is off.
            // An IllegalArgumentException from its pointer handling is swallowed and reported as
            // not intercepted.
            intercept = (canScroll && super.onInterceptTouchEvent(ev));
        } catch (IllegalArgumentException ex) {
        }

        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while disabled leaves the event unconsumed, so it travels back up to the
        // parent.
        return canScroll && super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(@Px int x, @Px int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
