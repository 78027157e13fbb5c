/*
 * Field-less marker; receivers respond to the ExitAppEvent type itself.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <退出应用>
 */
public class ExitAppEvent {
    public ExitAppEvent() {
    }
}
