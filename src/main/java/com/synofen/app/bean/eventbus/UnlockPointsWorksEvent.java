/*
 * Carries one id fixed by the constructor; there is only a getter, though the field itself stays
 * public.
 */
package com.synofen.app.bean.eventbus;

/**
 * 积分作品解锁
 */
public class UnlockPointsWorksEvent {
    public int id;

    public UnlockPointsWorksEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
