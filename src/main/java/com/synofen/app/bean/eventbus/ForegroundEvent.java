/*
 * Carries an isForeground flag, readable through isForeground() and changeable later through
 * setForeground or the public field.
 */
package com.synofen.app.bean.eventbus;

/**
 * 前后台切换eventbus
 */
public class ForegroundEvent {

    public boolean isForeground;

    public ForegroundEvent(boolean isForeground) {
        this.isForeground = isForeground;
    }

    public boolean isForeground() {
        return isForeground;
    }

    public void setForeground(boolean foreground) {
        isForeground = foreground;
    }
}
