/*
 * Carries one int rechargeId, readable and replaceable through the getter, the setter or the
 * public field.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <RechargedEvent>
 */
public class RechargedEvent {
    public int rechargeId;

    /**
     * The id is stored as passed, so zero or negative values are not rejected here.
     */
    public RechargedEvent(int rechargeId) {
        this.rechargeId = rechargeId;
    }

    public int getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(int rechargeId) {
        this.rechargeId = rechargeId;
    }
}
