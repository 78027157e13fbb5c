/*
 * Carries an order number, a trade number and a time stamp as strings. They are filled by setters
 * after default construction, and each stays null until set.
 */
package com.synofen.app.bean.request;

public class AliPayVerifyRequest {

    public String outTradeNo;
    public String timeStamp;
    public String tradeNo;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
