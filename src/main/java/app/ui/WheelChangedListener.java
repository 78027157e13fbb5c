package app.ui;

import com.synofen.app.widget.widget.WheelView;

/**
 * 【目的】Wheel 选择变化事件监听器接口。
 */
public interface WheelChangedListener {
    /**
     * 滚轮选择改变时回调
     *
     * @param wheel    当前转动的 WheelView
     * @param oldValue 原来的选项
     * @param newValue 新的选项
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
