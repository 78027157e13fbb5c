/*
 * Field-less marker; receivers respond to the RejoinChatRoomEvent type.
 */
package com.synofen.app.bean.eventbus;

public class RejoinChatRoomEvent {
    public RejoinChatRoomEvent(){}
}
