/*
 * Relative layout that reports an upward swipe. It records where a touch starts and calls the
 * listener as soon as the finger has moved up by more than a fixed distance. While the gesture
 * lasts, the parent is asked not to intercept, and that request is lifted on release or cancel.
 */
package com.synofen.app.nim.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.util.DensityUtils;

/**
 * Slide Up RelativeLayout
 */

public class SlideUpRelativeLayout extends RelativeLayout {

    /**
     * Threshold of 60 dp, converted to pixels.
     */
    public int maxDis = DensityUtils.dp2px(60.0F);

    public float mStartY;

    public SlideUpListener mSlideUpListener;

    public SlideUpRelativeLayout(Context context) {
        super(context);
    }

    public SlideUpRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SlideUpRelativeLayout(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y gets smaller as the finger moves up. At 3x density 60 dp is 180 px,
                // so a start at 900 and a move to 700 gives 200 > 180. Every later move past the
                // threshold calls the listener again.
                if (mStartY - event.getRawY() > maxDis) {
                    if (mSlideUpListener != null) {
                        mSlideUpListener.onSlideUp();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;


        }
        return super.onTouchEvent(event);

    }

    public void setSlideUpListener(SlideUpListener slideUpListener) {
        this.mSlideUpListener = slideUpListener;
    }

    public interface SlideUpListener {
        void onSlideUp();
    }

}
