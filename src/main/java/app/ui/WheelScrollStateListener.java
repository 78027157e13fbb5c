package app.ui;

import com.synofen.app.widget.widget.WheelView;

/**
 * 【目的】Wheel View 滚动状态变化监听器，支持滚动开始和结束回调。
 */
public interface WheelScrollStateListener {
    /**
     * 滚轮开始滚动时回调
     *
     * @param wheel 当前正在滚动的 WheelView
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚轮滚动停止时回调
     *
     * @param wheel 滚动完成后的 WheelView
     */
    void onScrollingFinished(WheelView wheel);
}
