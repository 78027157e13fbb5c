/*
 * Carries outTradeNo and timeStamp as Strings and payChannelId as an int through plain getters and
 * setters.
 */
package com.synofen.app.bean.request;

public class TradeVerifyRequest {
    public String outTradeNo,timeStamp;
    /**
     * payChannelId defaults to 0 when never set, while the two Strings default to null.
     */
    public int payChannelId;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public int getPayChannelId() {
        return payChannelId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPayChannelId(int payChannelId) {
        this.payChannelId = payChannelId;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
