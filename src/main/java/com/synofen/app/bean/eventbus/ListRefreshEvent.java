/*
 * Carries isClear and exceptCollect flags; no constructor sets exceptCollect, so only a direct
 * field write changes it.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <ListRefreshEvent>
 */
public class ListRefreshEvent {
    public boolean isClear;
    public boolean exceptCollect;

    /**
     * With no arguments, both flags keep their default value of false.
     */
    public ListRefreshEvent() {
    }


    public ListRefreshEvent(boolean isClear) {
        this.isClear = isClear;
    }
}
