/*
 * Holds one public flag, isShow, set at construction and still writable directly.
 */
package com.synofen.app.bean.eventbus;

/**
 * 显示免费影片
 */
public class ShowFreeVideoEvent {
    public boolean isShow;

    public ShowFreeVideoEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
