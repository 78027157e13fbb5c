/*
 * A PictureViewPager whose touch interception calls the base class inside a try block. When that
 * call throws IllegalArgumentException or ArrayIndexOutOfBoundsException, it reports no
 * interception instead of letting the exception escape; canScroll only forwards to the base class.
 */
package com.synofen.app.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.synofen.app.widget.PictureViewPager;

/**
 * 忽略父类拦截触摸事件时抛出的异常
 *
 */
public class DelicacyViewPager extends PictureViewPager {
    public DelicacyViewPager(Context context) {
        super(context);
    }

    public DelicacyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException ex) {

        }
        // Reached only after one of those exceptions; returning false leaves that event to the
        // child views.
        return false;
    }


}
