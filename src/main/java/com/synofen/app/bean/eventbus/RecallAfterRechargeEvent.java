/*
 * Marker with no data; the RecallAfterRechargeEvent type is the message.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <RecallAfterRechargeEvent>
 */
public class RecallAfterRechargeEvent {
    public RecallAfterRechargeEvent() {
    }
}
