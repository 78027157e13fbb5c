/*
 * A Scroller that ignores any duration callers pass and always uses its own scrollDuration.
 * attachToPager plants it into a pager by reflection, so every page switch animates over that
 * fixed time.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 控制Viewpage的切换速度
 */
public class CustomVpScoller extends Scroller {

    /**
     * Duration in milliseconds. With the default 0, each scroll has zero duration, so set a value
     * before the pager scrolls.
     */
    public int scrollDuration = 0;

    public CustomVpScoller(Context context) {
        super(context);
    }

    public CustomVpScoller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public CustomVpScoller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }


    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The passed duration is dropped, so the pager's own distance- or velocity-based timing
        // has no effect.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    /**与EasyViewPager相关联*/
    public void attachToPager(EasyViewPager easyViewPager) {
        try {
            // mScroller is private to ViewPager, so it is looked up on ViewPager.class itself. If
            // lookup or assignment fails, the trace is printed and the pager keeps its original
            // scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(easyViewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
