package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

/**
 * Holds a Config with a pay flag and a message price, plus a coupon count and an amount. Every
 * accessor reads or writes its own field.
 */
public class MessagePaymentResponse extends YmBaseResponse.Payload {

    /**
     * Null until assigned, so callers check it before calling isEnablePay or getMessagePrice.
     */
    public Config config;
    public int messageCouponNum;
    public int ydAmount;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public int getMessageCouponNum() {
        return messageCouponNum;
    }

    public void setMessageCouponNum(int messageCouponNum) {
        this.messageCouponNum = messageCouponNum;
    }

    public int getYdAmount() {
        return ydAmount;
    }

    public void setYdAmount(int ydAmount) {
        this.ydAmount = ydAmount;
    }

    /**
     * Static nested class, so it can be created on its own. Its int price defaults to 0 and its
     * flag to false when not set.
     */
    public static class Config {

        public boolean enablePay;
        public int messagePrice;

        public boolean isEnablePay() {
            return enablePay;
        }

        public void setEnablePay(boolean enablePay) {
            this.enablePay = enablePay;
        }

        public int getMessagePrice() {
            return messagePrice;
        }

        public void setMessagePrice(int messagePrice) {
            this.messagePrice = messagePrice;
        }
    }
}
