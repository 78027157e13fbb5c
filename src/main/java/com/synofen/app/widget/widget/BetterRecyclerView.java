/*
 * A RecyclerView that decides whether to take over a touch gesture by measuring how far the
 * tracked finger has moved from where it landed, on each axis the layout manager can scroll. Down
 * and pointer-down events record which pointer to track and its rounded start point. Move events
 * look that pointer up again and, unless a drag is already under way, let the base class intercept
 * only when the travel on a scrollable axis passes touchSlop. requestDisIntercept is set from
 * outside and keeps downward vertical moves from being intercepted, and setScrollingTouchSlop
 * keeps touchSlop in step with the base class's slop.
 */
package com.synofen.app.widget.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import android.support.annotation.NonNull;

public class BetterRecyclerView extends RecyclerView {

    /**
     * Pixels a finger must travel on one axis before the move counts as a scroll. It starts as the
     * scaled default slop and is replaced only in setScrollingTouchSlop.
     */
    public int touchSlop;
    /**
     * 无效的pointID
     */
    public static final int INVALID_POINTER_ID = -1;
    /**
     * 记录有效触摸点
     */
    public int activePointerId = INVALID_POINTER_ID;

    /**
     * Start point of the tracked pointer, rounded to the nearest pixel by adding 0.5 before the
     * int cast, so 10.6 becomes 11 and 10.4 becomes 10.
     */
    public int downX;
    public int downY;

    /**
     * When true, a vertical move with dy > 0 (finger moving down) is not intercepted even when it
     * passes the slop.
     */
    public boolean requestDisIntercept;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, @NonNull AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final ViewConfiguration conf = ViewConfiguration.get(getContext());
        touchSlop = conf.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN carries only the first finger, so index 0 is the pointer to track.
                activePointerId = MotionEventCompat.getPointerId(e, 0);
                downX = (int) (e.getX() + 0.5F);
                downY = (int) (e.getY() + 0.5F);
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_POINTER_DOWN:
                // A newly landed finger takes over tracking, so later distances are measured from
                // where that finger came down rather than from the first one.
                activePointerId = MotionEventCompat.getPointerId(e, actionIndex);
                downX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5F);
                downY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5F);
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_MOVE:
                final int index = MotionEventCompat.findPointerIndex(e, activePointerId);
                // The tracked pointer is missing from this event, so the gesture is not claimed
                // and the base class is not consulted.
                if (index < 0) return false;
                int x = (int) (MotionEventCompat.getX(e, index) + 0.5F);
                int y = (int) (MotionEventCompat.getY(e, index) + 0.5F);
                // Once the base class is already dragging, it alone decides and the slop test
                // below is skipped.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - downX;
                    final int dy = y - downY;
                    final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    final boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    boolean handed = false;
                    // Horizontal passes when |dx| exceeds the slop and is at least |dy|; if
                    // vertical scrolling is also possible, the dominance check is dropped.
                    // Example: slop 8, dx = 12, dy = 20, both axes scrollable, gives handed = true
                    // here, and the vertical test below then runs and sets the final value.
                    if (canScrollHorizontally && Math.abs(dx) > touchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically))
                        handed = true;
                    // 纵向判断成立时以纵向结果为准
                    if (canScrollVertically && Math.abs(dy) > touchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        //内容控制父控件不拦截
                        if (requestDisIntercept && dy > 0)
                            handed = false;
                        else
                            handed = true;
                    }
                    // The && short-circuits, so when handed is false the base class never sees
                    // this move. Example: slop 8, vertical-only list, dy = 12 gives true and
                    // defers to super, but with requestDisIntercept set the same move returns
                    // false.
                    return handed && super.onInterceptTouchEvent(e);
                }
                return super.onInterceptTouchEvent(e);
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Takes effect on the next move event and stays until it is changed again.
     */
    public void setRequestDisIntercept(boolean disIntercept) {
        requestDisIntercept = disIntercept;
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // The base class receives every constant, but touchSlop is updated only for the default
        // and paging constants and is left unchanged for any other value.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
        }

    }
}
