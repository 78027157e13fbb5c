/*
 * Field-less marker; receivers act on the PswdInputRightEvent type alone.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <PswdInputRightEvent>
 */
public class PswdInputRightEvent {
    public PswdInputRightEvent() {
    }
}
