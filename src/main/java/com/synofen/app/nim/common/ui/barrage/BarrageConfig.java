/*
 * Mutable settings for scrolling barrage text: a text size range in sp, a display duration in
 * milliseconds and an optional color list. Fields are public and also mirrored by getters and
 * setters.
 */
package com.synofen.app.nim.common.ui.barrage;

import java.util.List;

public class BarrageConfig {

    /**
     * No check keeps min at or below max; the setters accept any values.
     */
    public int minTextSizeSp = 14;
    public int maxTextSizeSp = 18;
    public int duration = 5000;// 弹幕速度，毫秒
    /**
     * Null until setColors is called; there is no default palette.
     */
    public List<Integer> colors;

    public BarrageConfig() {
    }

    public List<Integer> getColors() {
        return colors;
    }

    public int getDuration() {
        return duration;
    }

    public int getMaxTextSizeSp() {
        return maxTextSizeSp;
    }

    public int getMinTextSizeSp() {
        return minTextSizeSp;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMaxTextSizeSp(int maxTextSizeSp) {
        this.maxTextSizeSp = maxTextSizeSp;
    }

    public void setMinTextSizeSp(int minTextSizeSp) {
        this.minTextSizeSp = minTextSizeSp;
    }
}
