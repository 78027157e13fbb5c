/*
 * Business data holding one signed data string, plus a nested bean with an order info string and a
 * trade number, all passed through plain accessors.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

public class AliPayBookingResponse extends BaseResponse.BusinessData {

    public String dataSign;

    public String getDataSign() {
        return dataSign;
    }

    public void setDataSign(String dataSign) {
        this.dataSign = dataSign;
    }

    /**
     * Standalone nested type: the outer response has no field of this type.
     */
    public static class AliPayBookingBean {

        public String orderInfo;
        /**
         * The underscored field name carries into the accessors getOut_trade_no/setOut_trade_no.
         */
        public String out_trade_no;

        public String getOrderInfo() {
            return orderInfo;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }
    }
}
