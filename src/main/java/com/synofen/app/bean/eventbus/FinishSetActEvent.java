/*
 * Empty marker event; the FinishSetActEvent type alone is the signal.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <结束设置界面>
 */
public class FinishSetActEvent {
    public FinishSetActEvent() {
    }
}
