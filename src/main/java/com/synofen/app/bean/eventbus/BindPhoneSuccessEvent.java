/*
 * Field-less marker; a receiver reacts to the BindPhoneSuccessEvent type alone.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <BindPhoneSuccessEvent>
 */
public class BindPhoneSuccessEvent {
    public BindPhoneSuccessEvent(){}
}
