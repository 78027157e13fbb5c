/*
 * Mutable value holder pairing a dynamicId with a praise flag. The constructor sets both, and the
 * setters can change either afterwards.
 */
package com.synofen.app.bean.event;

public class DtPraiseEvent {

    private int dynamicId;
    private boolean praise;

    public DtPraiseEvent(int dynamicId, boolean praise) {
        this.dynamicId = dynamicId;
        this.praise = praise;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }
}
