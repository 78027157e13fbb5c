/*
 * Pairs an int mid with a YmErrorException e. Both are public and set by the constructor, and they
 * can be replaced later through setters.
 */
package com.synofen.app.bean.eventbus;

import com.synofen.app.base.ymnet.exception.YmErrorException;

/**
 * Description: <ModelHomePageOnlineStatusEvent>
 */
public class ModelHomePageOnlineStatusEvent {
    public int mid;
    public YmErrorException e;

    /**
     * e is stored without a null check, so a reader must handle a null exception if the sender
     * passes one.
     */
    public ModelHomePageOnlineStatusEvent(int mid, YmErrorException e) {
        this.mid = mid;
        this.e = e;
    }

    public YmErrorException getE() {
        return e;
    }

    public int getMid() {
        return mid;
    }

    public void setE(YmErrorException e) {
        this.e = e;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }
}
