/*
 * Pairs a stay time with a room id, both ints set by the constructor; no unit for the stay time is
 * fixed here.
 */
package com.synofen.app.bean.eventbus;

/**
 * 关闭房间
 */
public class VoiceRoomCloseEvent {

    public int stayTime;
    public int roomId;

    /**
     * The argument order is stayTime, then roomId, and swapping two ints would still compile
     * silently.
     */
    public VoiceRoomCloseEvent(int stayTime, int roomId) {
        this.stayTime = stayTime;
        this.roomId = roomId;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getStayTime() {
        return stayTime;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }
}
