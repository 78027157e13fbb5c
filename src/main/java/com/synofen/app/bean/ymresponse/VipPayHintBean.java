/*
 * Carries the fields of a notice shown after a vip payment: auto-rec amount and reward text, two
 * day counts, a recharge description and id, a status and a vip level. Each field is public with a
 * plain getter and setter, none of which checks or transforms the value. Implementing Serializable
 * lets a whole instance be written through Java serialization, which works here because every
 * field is an int or a String.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.io.Serializable;

/**
 * vip支付后，消息提示
 */
public class VipPayHintBean extends YmBaseResponse.Payload implements Serializable {
    public int autoRecNeedYd;
    public String autoRecReward;
    /**
     * expireAfterDays and expireDays are separate ints; nothing in this class derives one from the
     * other.
     */
    public int expireAfterDays;
    public int expireDays;
    public String rechargeDesc;
    public int rechargeId;
    public int status;
    public int vipLevel;

    public int getAutoRecNeedYd() {
        return autoRecNeedYd;
    }

    public String getAutoRecReward() {
        return autoRecReward;
    }

    public int getExpireAfterDays() {
        return expireAfterDays;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public String getRechargeDesc() {
        return rechargeDesc;
    }

    public int getRechargeId() {
        return rechargeId;
    }

    public int getStatus() {
        return status;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setAutoRecNeedYd(int autoRecNeedYd) {
        this.autoRecNeedYd = autoRecNeedYd;
    }

    public void setAutoRecReward(String autoRecReward) {
        this.autoRecReward = autoRecReward;
    }

    public void setExpireAfterDays(int expireAfterDays) {
        this.expireAfterDays = expireAfterDays;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public void setRechargeDesc(String rechargeDesc) {
        this.rechargeDesc = rechargeDesc;
    }

    public void setRechargeId(int rechargeId) {
        this.rechargeId = rechargeId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
