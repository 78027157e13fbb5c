package com.synofen.app.bean.eventbus;

/**
 * Description: <CheckUpdateEvent> 检查新版本
 */
public class CheckUpdateEvent {
    /**
     * Empty marker event; there is no state to read.
     */
    public CheckUpdateEvent() {
    }
}
