/*
 * Carries a single needShow flag, set once by the constructor.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <CloseVipEvent>
 */
public class CloseVipEvent {
    public boolean needShow;

    public CloseVipEvent(boolean needShow) {
        this.needShow = needShow;
    }
}
