/*
 * Plain holder for a recharge id, a timestamp and a trade type, with accessors that return and
 * store the values unchanged.
 */
package com.synofen.app.bean.response;

public class PayBookingRequest {

    /**
     * Same name and int type as RechargeListBean.rechargeId.
     */
    public int rechargeId;
    /**
     * The timestamp is held as a String; nothing here formats or checks it.
     */
    public String timeStamp;
    public String tradeType;

    public int getRechargeId() {
        return rechargeId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setRechargeId(int rechargeId) {
        this.rechargeId = rechargeId;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
