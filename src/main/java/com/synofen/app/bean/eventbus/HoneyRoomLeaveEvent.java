/*
 * Marker event with no fields; the HoneyRoomLeaveEvent type signals.
 */
package com.synofen.app.bean.eventbus;

public class HoneyRoomLeaveEvent {
    public HoneyRoomLeaveEvent() {
    }
}
