/*
 * Holds the details of a gift received in one session as a mutable value object. The constructor
 * fills every field, and each field is both public and reachable through a getter and setter pair,
 * so code using either path sees the same value.
 */
package com.synofen.app.nim.common.bean.event;

public class ImGiftReceivedEvent {
    public String sessionId;
    public String giftAminate;
    //礼物动画列表
    public String giftAnimateList;
    public int giftNum;
    public int giftType;

    /**
     * The parameter order differs from the field order. giftAnimateList comes last, after giftNum
     * and giftType, so callers must put the list string at the end even though it is declared
     * second.
     */
    public ImGiftReceivedEvent(String sessionId, String giftAminate, int giftNum, int giftType, String giftAnimateList) {
        this.sessionId = sessionId;
        this.giftAminate = giftAminate;
        this.giftNum = giftNum;
        this.giftType = giftType;
        this.giftAnimateList = giftAnimateList;
    }

    public String getGiftAminate() {
        return giftAminate;
    }

    public String getGiftAnimateList() {
        return giftAnimateList;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setGiftAminate(String giftAminate) {
        this.giftAminate = giftAminate;
    }

    public void setGiftAnimateList(String giftAnimateList) {
        this.giftAnimateList = giftAnimateList;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
