package com.synofen.app.nim.event;

/**
 * Asks for the sound of an unread message: 1 the normal sound, 2 the official one.
 */
public class PlayUnreadAudioEvent {

    public int playType;

    public PlayUnreadAudioEvent(int playType) {
        this.playType = playType;
    }

    public int getPlayType() {
        return playType;
    }
}
