package com.synofen.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that reports a swipe to the left: a horizontal drag leftwards of at least a
 * fifth of its width that is wider than it is tall.
 */
public class LeftReleativeLayout extends RelativeLayout {

    public interface LeftSlideListener {
        void onLeftSlide();
    }

    public LeftSlideListener leftSlideListener;
    public float downX;
    public float downY;
    public final int touchSlop;

    public LeftReleativeLayout(Context context) {
        this(context, null);
    }

    public LeftReleativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftReleativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLeftSlideListener(LeftSlideListener listener) {
        this.leftSlideListener = listener;
    }

    /**
     * Watches the gesture without taking it from the children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = downX - ev.getX();
                float dy = Math.abs(ev.getY() - downY);
                if (dx > touchSlop && dx > getWidth() / 5f && dx > dy && leftSlideListener != null) {
                    leftSlideListener.onLeftSlide();
                }
                break;
            default:
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        return handled || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
