package com.synofen.app.bean.eventbus;

/**
 * The follow state of an account changed; from names the account or the page that changed it.
 */
public class FollowStateChangeEvent {

    public String from;

    public FollowStateChangeEvent(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
