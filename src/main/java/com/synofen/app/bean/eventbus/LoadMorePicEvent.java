/*
 * Carries one int type in a public field, with no range check.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <LoadMorePicEvent>
 */
public class LoadMorePicEvent {
    public int type;

    public LoadMorePicEvent(int type) {
        this.type = type;
    }
}
