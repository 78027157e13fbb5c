/*
 * Business data that holds a data signature string. It also declares a WechatPayVerifyBean holding
 * a membership date string.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

/**
 * 支付验证
 */
public class PayVerifyResponse extends BaseResponse.BusinessData {

    public String dataSign;

    public String getDataSign() {
        return dataSign;
    }

    public void setDataSign(String dataSign) {
        this.dataSign = dataSign;
    }

    /**
     * A separate static nested type; the outer class has no field of this type and does not refer
     * to it.
     */
    public static class WechatPayVerifyBean {

        public String nowMemDate;

        public String getNowMemDate() {
            return nowMemDate;
        }

        public void setNowMemDate(String nowMemDate) {
            this.nowMemDate = nowMemDate;
        }
    }

}
