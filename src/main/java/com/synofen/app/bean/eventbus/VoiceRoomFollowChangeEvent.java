/*
 * Carries no data; its type alone is the message, since it has only an empty constructor.
 */
package com.synofen.app.bean.eventbus;

/**
 * 房间关注状态改变
 */
public class VoiceRoomFollowChangeEvent {
    public VoiceRoomFollowChangeEvent() {
    }
}
