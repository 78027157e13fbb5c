/*
 * Business data with one signed data string, alongside a nested bean that carries only a trade
 * number; the outer class holds no reference to the nested one.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

public class AliPrePayResponse extends BaseResponse.BusinessData {

    public String dataSign;

    public String getDataSign() {
        return dataSign;
    }

    public void setDataSign(String dataSign) {
        this.dataSign = dataSign;
    }

    public static class AliPayH5BookingBean {

        /**
         * Null until set.
         */
        public String out_trade_no;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }
    }
}
