package com.synofen.app.bean.eventbus;

/**
 * Asks for a statistic record of the given type.
 */
public class YmRecordEvent {

    public int type;

    public YmRecordEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
