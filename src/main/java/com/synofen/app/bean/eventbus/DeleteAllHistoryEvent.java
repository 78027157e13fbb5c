package com.synofen.app.bean.eventbus;

/**
 * Clears the browse history; type 1 is the picture history, others the video history.
 */
public class DeleteAllHistoryEvent {

    public int type;

    public DeleteAllHistoryEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
