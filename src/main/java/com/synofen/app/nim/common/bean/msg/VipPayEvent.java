/*
 * Event object that pairs one recharge list item with the discount switch flag, the same flag name
 * YmPayListResponse carries next to its rechargeList.
 */
package com.synofen.app.nim.common.bean.msg;

import com.synofen.app.nim.common.bean.response.YmPayListResponse;

public class VipPayEvent {
    public YmPayListResponse.RechargeListBean rechargeListBean;
    public boolean payDiscountSwitchOn;

    /**
     * The flag comes first in the argument order; the bean reference is stored as passed, not
     * copied, so later edits to that RechargeListBean show through this event.
     */
    public VipPayEvent(boolean payDiscountSwitchOn, YmPayListResponse.RechargeListBean rechargeListBean) {
        this.payDiscountSwitchOn = payDiscountSwitchOn;
        this.rechargeListBean = rechargeListBean;
    }

    public YmPayListResponse.RechargeListBean getRechargeListBean() {
        return rechargeListBean;
    }

    public boolean isPayDiscountSwitchOn() {
        return payDiscountSwitchOn;
    }

    public void setPayDiscountSwitchOn(boolean payDiscountSwitchOn) {
        this.payDiscountSwitchOn = payDiscountSwitchOn;
    }

    public void setRechargeListBean(YmPayListResponse.RechargeListBean rechargeListBean) {
        this.rechargeListBean = rechargeListBean;
    }
}
