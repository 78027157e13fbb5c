/*
 * A RelativeLayout that infers the soft keyboard's state from its own bottom edge across layout
 * passes. The first layout records the bottom as the tallest seen and reports STATE_INIT. Later
 * passes keep the maximum and report STATE_SHOWN whenever the bottom sits above it, then report
 * STATE_HIDDEN once the bottom returns to it after being shown. The listener is optional and
 * receives the byte constants widened to int.
 */
package com.synofen.app.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * <当键盘弹出的时候，底部控件刷新事件>
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {
    //键盘监听
    public static final byte STATE_INIT = (byte) -1;
    /**
     * The three states are distinct negative values, passed to onStateChanged as int.
     */
    public static final byte STATE_HIDDEN = (byte) -2;
    public static final byte STATE_SHOWN = (byte) -3;

    public static final String TAG = KeyboardListenRelativeLayout.class.getSimpleName();
    // 判断键盘弹出还是收起
    public boolean keyboardShown = false;
    //布局视图是否初始化
    public boolean initialized = false;
    //布局底部的最大值
    public int maxHeight;

    public KeyboardStateListener listener;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // On the first pass maxHeight equals bottom, so the shown check below cannot fire then.
        if (!initialized) { // 获得最大高度
            initialized = true;
            maxHeight = bottom;
            if (listener != null) {
                listener.onStateChanged(STATE_INIT);
            }
        } else {
            // Keeps the largest bottom seen, so a layout that grows later raises the baseline.
            maxHeight = maxHeight < bottom ? bottom : maxHeight;// 始终获得最大值
        }

        // 非初始化创建则计算
        if (initialized) { // 键盘弹出了
            // This fires on every layout pass while the bottom stays short, not only on the
            // change. Example: max 1920, bottom 1100 reports SHOWN on each such pass.
            if (maxHeight > bottom) {
                keyboardShown = true;
                if (listener != null) {
                    listener.onStateChanged(STATE_SHOWN);
                }
            }
        }

        // 计算是否收起
        if (initialized && keyboardShown && maxHeight == bottom) {
            // Fires once per hide: with max 1920, a bottom back at 1920 reports HIDDEN and resets
            // the flag, so further full-height passes stay silent.
            keyboardShown = false;
            if (listener != null) {
                listener.onStateChanged(STATE_HIDDEN);
            }
        }
    }

    /**
     * 界面改变的事件监听器
     */
    public interface KeyboardStateListener {
        void onStateChanged(int state);
    }

    /**
     * 设置监听器
     */
    public void setOnKeyboardStateChangedListener(KeyboardStateListener l) {
        listener = l;
    }
}
