/*
 * Makes a horizontal pager page vertically by mirroring each touch event across the view's
 * diagonal, scaled to its width and height, before the superclass handles it, and installs
 * VerticalPageTransformer to draw the pages. A page change listener registered in the constructor
 * copies the scroll state, the page offset and a settling flag into public fields.
 * onInterceptTouchEvent decides interception itself, from the raw finger movement between
 * successive events.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.popup.VerticalPageTransformer;
import app.log.Logger;

public class VerticalViewPager extends DelicacyViewPager {

    /**
     * Coordinates of the previous intercepted event. They are updated for every action, so
     * ACTION_DOWN seeds them for the first ACTION_MOVE.
     */
    public int lastX = 0;
    public int lastY = 0;

    public int scrollState;
    public float scrollOffset;
    /**
     * True from SETTLING until IDLE. A DRAGGING state leaves it unchanged.
     */
    public boolean settling = false;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        setPageTransformer(false, new VerticalPageTransformer());
        addOnPageChangeListener(new EasyViewPager.PageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        scrollState = ViewPager.SCROLL_STATE_DRAGGING;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        setSettling(true);
                        scrollState = ViewPager.SCROLL_STATE_SETTLING;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        setSettling(false);
                        scrollState = ViewPager.SCROLL_STATE_IDLE;
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Holds the fraction of the current page scrolled off, as given by the most recent
                // scroll callback.
                scrollOffset = positionOffset;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The superclass receives the swapped event, but its result is discarded. Interception is
        // decided below.
        super.onInterceptTouchEvent(transformEvent(ev));
        boolean intercepted = false;

        // Swapping an already swapped event restores it. With width 1080 and height 1920, a touch
        // at (540, 480) becomes (270, 960), and swapping again gives (540, 480), so x and y below
        // are raw coordinates.
        transformEvent(ev);
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int dx, dy;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dx = x - lastX;
                dy = y - lastY;
                // Claims the gesture only for single-finger moves that travel further vertically
                // than horizontally since the last event. For example, dx 5 and dy 20 intercepts,
                // while dx 20 and dy 5 does not.
                intercepted = Math.abs(dy) > Math.abs(dx) && ev.getPointerCount() == 1;
                break;
            case MotionEvent.ACTION_UP:
                Logger.log("VerticalViewPager", "scrollY:" + getScrollY());
                intercepted = false;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;

        return intercepted;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);
    }

    // Swaps the x and y axes so the horizontal paging logic handles vertical swipes.
    private MotionEvent transformEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // Each axis is scaled by the ratio of the two sizes, so a point on the bottom edge maps to
        // the right edge and a vertical drag reads as a horizontal one.
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;

        event.setLocation(swappedX, swappedY);
        return event;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Here the superclass does handle the swapped event, so a vertical drag moves pages the
        // way a horizontal drag would.
        return super.onTouchEvent(transformEvent(ev));
    }

    public void setSettling(boolean settling) {
        this.settling = settling;
    }

    public boolean isSettling() {
        return settling;
    }
}
