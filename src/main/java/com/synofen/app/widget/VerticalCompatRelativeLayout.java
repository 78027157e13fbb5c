/*
 * A RelativeLayout that takes over a touch gesture once it turns into a mainly horizontal leftward
 * drag, and tells the right-scroll listener when it does. It records where the gesture went down
 * and compares each move with that point.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class VerticalCompatRelativeLayout extends RelativeLayout {

    public float downY;
    public float downX;
    public float moveY;
    public float moveX;
    public OnScrollUpListener scrollUpListener;
    public OnScrollDownListener scrollDownListener;
    public OnScrollRightListener scrollRightListener;


    public VerticalCompatRelativeLayout(Context context) {
        super(context);
    }

    public VerticalCompatRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalCompatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                moveY = ev.getY();
                //向左水平滑动超过阈值时拦截
                if (moveX - downX < 0 && Math.abs(moveX - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(moveY - downY) < Math.abs(moveX - downX)) {
                    if (null != scrollRightListener) {
                        scrollRightListener.onScrollRight(true);
                    }
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnScrollDownListener(OnScrollDownListener scrollDownListener) {
        this.scrollDownListener = scrollDownListener;
    }

    public void setOnScrollRightListener(OnScrollRightListener scrollRightListener) {
        this.scrollRightListener = scrollRightListener;
    }

    public void setOnScrollUpListener(OnScrollUpListener scrollUpListener) {
        this.scrollUpListener = scrollUpListener;
    }

    public interface OnScrollDownListener {
        void onScrollDown(boolean isDown);
    }
    public interface OnScrollRightListener {
        void onScrollRight(boolean isRight);
    }
    public interface OnScrollUpListener {
        void onScrollUp(boolean isUp);
    }
}
