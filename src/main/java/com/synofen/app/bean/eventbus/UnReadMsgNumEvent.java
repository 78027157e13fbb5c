/*
 * Carries a single count, set in the constructor and stored as given; there is no range check, so
 * a negative value passes through.
 */
package com.synofen.app.bean.eventbus;

/**
 * 未读消息数
 */
public class UnReadMsgNumEvent {
    // 未接来电数
    public int missedCallNum;

    public UnReadMsgNumEvent(int missedCallNum) {
        this.missedCallNum = missedCallNum;
    }

    public int getMissedCallNum() {
        return missedCallNum;
    }

    public void setMissedCallNum(int missedCallNum) {
        this.missedCallNum = missedCallNum;
    }
}
