/*
 * Pairs a session id with a single string of gift ids. Both are set by the constructor and stay
 * mutable through public fields and setters. The ids string is not parsed or checked here.
 */
package com.synofen.app.nim.common.bean.event;

public class ModelGiftGetEvent {
    public String sessionId;
    public String giftIds;


    public ModelGiftGetEvent(String sessionId, String giftIds) {
        this.sessionId = sessionId;
        this.giftIds = giftIds;
    }

    public String getGiftIds() {
        return giftIds;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setGiftIds(String giftIds) {
        this.giftIds = giftIds;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
