/*
 * Message object carrying one flag, isSmall, which is public and also reachable through an
 * accessor pair.
 */
package com.synofen.app.bean.eventbus;

/**
 * 重置图片状态
 */
public class ResetPicStateEvent {

    // 是否为小图
    public boolean isSmall;

    public ResetPicStateEvent(boolean isSmall) {
        this.isSmall = isSmall;
    }

    public boolean isSmall() {
        return isSmall;
    }

    public void setSmall(boolean small) {
        isSmall = small;
    }
}
