package com.synofen.app.bean.eventbus;

/**
 * A user left the mike; every seat of the room held by uid is cleared.
 */
public class OffMikeEvent {

    public int uid;

    public OffMikeEvent(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }
}
