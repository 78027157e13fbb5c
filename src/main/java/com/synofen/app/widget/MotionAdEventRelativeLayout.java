/*
 * A RelativeLayout that sees every touch before its children. It adds to a stored normal_click
 * count whenever ClickThrottle.isFastClick() returns false. It also turns a short tap whose down
 * point lies in a square at the top right into a close callback. A tap is an up within 200 ms of
 * its down. When the close fires, the children receive a cancel instead of the up.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.util.ClickThrottle;
import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.util.SpUtils;

public class MotionAdEventRelativeLayout extends RelativeLayout {

    /**
     * The close square's side in pixels, converted from 30 dp.
     */
    public int closeSize;
    /**
     * The x and y of the last down, in this view's own coordinates.
     */
    public float[] downPoint = new float[2];
    /**
     * Read once at construction; the close area is fixed from this value.
     */
    public int screenWidth = ScreenUtils.getScreenWidth(getContext());
    //点击后算关闭的区域
    public RectF closeRect;
    public View.OnClickListener closeListener;

    /**
     * A release more than this many ms after its down is not a tap.
     */
    public final static int CLICK_MAX_DURATION = 200;
    public long downTime;

    public MotionAdEventRelativeLayout(@NonNull Context context) {
       this(context,null);
    }

    public MotionAdEventRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        closeSize = DensityUtils.dpToPx(context,30.0F);
        // The rectangle is compared with the view's local x and y. Example: a width of 1080 and
        // closeSize 90 give (990,0) to (1080,90).
        closeRect = new RectF(screenWidth-closeSize,0,screenWidth,closeSize);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //非快速点击时累计正常点击次数
        if (!ClickThrottle.isFastClick()){
            // This runs for every event type, not only for down.
            int clickCount = SpUtils.getDefault().getInt("normal_click",0);
            clickCount ++;
            SpUtils.getDefault().putInt("normal_click",clickCount);
        }

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downPoint[0] = ev.getX();
                downPoint[1] = ev.getY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // Only the elapsed time is checked. The down point, not the up point, is tested
                // against the close area, and movement in between is not considered.
                long duration = System.currentTimeMillis()-downTime;
                if (duration<CLICK_MAX_DURATION){
                    //说明是点击
                    float x = downPoint[0];
                    float y = downPoint[1];
                    String message = "onLongClick: x = "+x+", y = "+y;
                    //如果是点击的关闭区域
                    if (null!=closeListener && closeRect.contains(x,y)){
                        closeListener.onClick(this);
                        // Children receive a cancel in place of the up, so no click reaches
                        // them.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        // Consumed, so the real up never reaches the children.
                        return true;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnCloseListener(View.OnClickListener listener){
        closeListener = listener;
    }
}
