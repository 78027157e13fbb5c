/*
 * View pager that, while scrolling is switched off, blocks leftward swipes and reports them to a
 * listener, but still passes rightward and multi-touch gestures through. dispatchTouchEvent keeps
 * the last accepted X position in lastX between events.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 控制viewPager是否可以向左滑动
 */
public class LeftSlideViewPager extends ViewPager {

    public OnSlideLeftListener slideListener;//向左滑动监听器
    public float lastX;//记录上一次触摸的位置
    public boolean scrollable = true;//默认可以滑动

    public boolean isScrollable() {
        return scrollable;
    }

    public LeftSlideViewPager(Context context) {
        super(context);
    }

    public LeftSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if(scrollable||ev.getPointerCount() > 1){
                return super.dispatchTouchEvent(ev);
            }else{
                switch (ev.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        lastX = ev.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //向左滑动
                        if (ev.getX() - lastX < -3f){
                            if (this.slideListener != null) {
                                slideListener.onSlideLeft();
                            }
                            return true;
                        }
                        lastX = ev.getX();
                    default:
                        break;
                }
                return super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 注册监听器
     */
    public void setLeftSlideListener(OnSlideLeftListener listener) {
        this.slideListener = listener;
    }

    public interface OnSlideLeftListener {
        void onSlideLeft();
    }

    public void setScrollable(boolean val) {
        this.scrollable = val;
    }
}
