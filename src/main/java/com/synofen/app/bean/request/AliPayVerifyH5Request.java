/*
 * Carries an order number and a time stamp, both strings, which are set together through the
 * constructor. There is no no-argument constructor, so every instance starts with both values.
 */
package com.synofen.app.bean.request;

public class AliPayVerifyH5Request {

    public String outTradeNo;
    public String timeStamp;

    public AliPayVerifyH5Request(String outTradeNo, String timeStamp) {
        this.outTradeNo = outTradeNo;
        this.timeStamp = timeStamp;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
