/*
 * Carries a single isCancel flag, taken from the constructor argument.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <CancelHandlerEvent>
 */
public class CancelHandlerEvent {
    public boolean isCancel;
    public CancelHandlerEvent(boolean flag){
        this.isCancel=flag;
    }
}
