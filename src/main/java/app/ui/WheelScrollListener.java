package app.ui;

import com.synofen.app.widget.widget.WheelView;

/**
 * 【目的】Wheel 滚动事件监听器接口。
 */
public interface WheelScrollListener {
    /**
     * 滚轮滚动时回调
     *
     * @param wheel 当前滚动的 WheelView
     * @param delta 滚动量
     */
    void onScroll(WheelView wheel, int delta);
}
