package com.synofen.app.bean.eventbus;

/**
 * A video chat has ended; pages opened from it close themselves.
 */
public class FinishChatVideoEvent {

    public int type;

    public FinishChatVideoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
