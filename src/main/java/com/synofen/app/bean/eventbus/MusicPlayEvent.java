/*
 * Carries an isPlaying flag; the no-argument constructor leaves it false until setPlaying or the
 * field is used.
 */
package com.synofen.app.bean.eventbus;

public class MusicPlayEvent {

    public boolean isPlaying;

    public MusicPlayEvent() {
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public MusicPlayEvent(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}
