package com.synofen.app.bean.eventbus;

/**
 * The bean balance left after a charge, from an IM balance notice.
 */
public class BalanceChangeEvent {

    public int ydLeftAmt;

    public BalanceChangeEvent(int ydLeftAmt) {
        this.ydLeftAmt = ydLeftAmt;
    }

    public int getYdLeftAmt() {
        return ydLeftAmt;
    }
}
