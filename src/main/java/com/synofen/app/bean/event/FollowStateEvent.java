/*
 * Mutable holder pairing a uid with an isFollow flag. The constructor sets both, and setFollow
 * writes the isFollow field.
 */
package com.synofen.app.bean.event;

public class FollowStateEvent {

    private int uid;
    private boolean isFollow;

    public FollowStateEvent(int uid, boolean isFollow) {
        this.uid = uid;
        this.isFollow = isFollow;
    }

    public int getUid() {
        return uid;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
