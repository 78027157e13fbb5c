/*
 * Request holder for creating a prepayment. It gathers the chosen recharge item, payment channel,
 * discount, content id and scene, and keeps amount, timeStamp and tradeType as strings. It has no
 * base class and no serialization interface, only public fields with matching accessors.
 */
package com.synofen.app.bean.ymresponse;

/**
 * Unset int fields stay 0 and unset String fields stay null. Nothing here validates them, so
 * whoever builds the request must set each value the call needs.
 */
public class PrePayRequest {


    /**
     * amount is a String rather than a number, so no arithmetic or format check is done on it
     * here.
     */
    public String amount;
    public int contentId;
    public int discountId;
    public int payChannelId;
    public int rechargeId;
    public int scene;
    public String scheme;
    public String subPayPackage;
    public String timeStamp;
    public String tradeType;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getDiscountId() {
        return discountId;
    }

    public void setDiscountId(int discountId) {
        this.discountId = discountId;
    }

    public int getPayChannelId() {
        return payChannelId;
    }

    public void setPayChannelId(int payChannelId) {
        this.payChannelId = payChannelId;
    }

    public int getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(int rechargeId) {
        this.rechargeId = rechargeId;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getSubPayPackage() {
        return subPayPackage;
    }

    public void setSubPayPackage(String subPayPackage) {
        this.subPayPackage = subPayPackage;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
