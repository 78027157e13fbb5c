/*
 * Carries an isClear flag, which can be read directly or through isClear().
 */
package com.synofen.app.bean.eventbus;

public class ClearSearchKeywordsEvent {
    public boolean isClear;

    public ClearSearchKeywordsEvent(boolean isClear) {
        this.isClear = isClear;
    }

    public boolean isClear() {
        return isClear;
    }
}
