/*
 * Marker event with no fields; the BillCloseChatVideoEvent type alone signals.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <BillCloseChatVideoEvent>
 */
public class BillCloseChatVideoEvent {

    public BillCloseChatVideoEvent() {
    }
}
