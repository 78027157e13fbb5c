/*
 * Pairs an integer status with a string, both set by the constructor. The fields are public, so
 * the getters and setters are optional ways to reach them.
 */
package com.synofen.app.bean.eventbus;

/**
 * 支付结果
 */
public class SubPayResultEvent {
    public int status;
    public String subPackagePay;

    /**
     * Both values are stored unvalidated, and a null string stays null.
     */
    public SubPayResultEvent(int status, String subPackagePay) {
        this.status = status;
        this.subPackagePay = subPackagePay;
    }

    public int getStatus() {
        return status;
    }

    public String getSubPackagePay() {
        return subPackagePay;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubPackagePay(String subPackagePay) {
        this.subPackagePay = subPackagePay;
    }
}
