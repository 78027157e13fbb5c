/*
 * Carries no data; its type alone is the message, since it has only an empty constructor.
 */
package com.synofen.app.bean.eventbus;

/**
 * 进入房间
 */
public class VoiceRoomStartEvent {
    public VoiceRoomStartEvent() {
    }
}
