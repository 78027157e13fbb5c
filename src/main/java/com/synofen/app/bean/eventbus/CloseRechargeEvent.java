/*
 * Empty marker; receivers act on the CloseRechargeEvent type alone.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <CloseRechargeEvent>
 */
public class CloseRechargeEvent {
    public CloseRechargeEvent(){}
}
