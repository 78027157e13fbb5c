/*
 * Pairs a room cover String with an int roomId in public fields that are also reachable through
 * getters and setters.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <FloatVoiceEvent>
 */
public class FloatVoiceEvent {
    public String roomCover;
    public int roomId;

    /**
     * Values are stored as given, so a null roomCover stays null and the id is not checked.
     */
    public FloatVoiceEvent(String roomCover, int roomId) {
        this.roomCover = roomCover;
        this.roomId = roomId;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
