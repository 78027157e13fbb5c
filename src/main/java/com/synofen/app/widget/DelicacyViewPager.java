/*
 * A pager built on EasyViewPager that turns selected exceptions thrown during touch handling into
 * a plain false result, so a bad pointer event is dropped instead of propagating.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DelicacyViewPager extends EasyViewPager {
    public DelicacyViewPager(Context context) {
        super(context);
    }

    public DelicacyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View view1, boolean canScroll, int direction, int x, int y) {
        return super.canScroll(view1, canScroll, direction, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // IllegalArgumentException and ArrayIndexOutOfBoundsException are ignored silently.
            // The event then counts as not intercepted and goes on to the children.
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ignored) {
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Only IllegalArgumentException is caught here; it is printed and the event counts as
            // not consumed. Any other exception still propagates.
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }
}
