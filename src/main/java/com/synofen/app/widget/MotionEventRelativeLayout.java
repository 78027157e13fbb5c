/*
 * A RelativeLayout that, before normal dispatch, increments the normal_click count in SpUtils'
 * default store whenever ClickThrottle.isFastClick() returns false. The event is then dispatched
 * unchanged.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.util.ClickThrottle;
import app.util.SpUtils;

public class MotionEventRelativeLayout extends RelativeLayout {
    public MotionEventRelativeLayout(@NonNull Context context) {
       this(context,null,0);
    }

    public MotionEventRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MotionEventRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Each dispatched event (down, move, up) gets this check. MotionAdEventRelativeLayout
        // writes the same key in the same store.
        if (!ClickThrottle.isFastClick()){
            int clickCount = SpUtils.getDefault().getInt("normal_click",0);
            clickCount ++;
            SpUtils.getDefault().putInt("normal_click",clickCount);
        }
        // Dispatch itself is neither altered nor consumed here.
        return super.dispatchTouchEvent(ev);
    }
}
