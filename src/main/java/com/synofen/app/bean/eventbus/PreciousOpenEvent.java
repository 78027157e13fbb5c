package com.synofen.app.bean.eventbus;

/**
 * A precious box was opened; num is the number of boxes left.
 */
public class PreciousOpenEvent {

    public int num;

    public PreciousOpenEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
