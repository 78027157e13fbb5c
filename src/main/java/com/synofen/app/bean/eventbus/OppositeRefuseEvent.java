/*
 * Empty marker event; receivers react to the OppositeRefuseEvent type.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <OppositeRefuseEvent>
 */
public class OppositeRefuseEvent {
    public OppositeRefuseEvent() {
    }
}
