/*
 * Wraps a list of ListRecordBean entries, each an order record with an amount, an order type, a
 * status description and a time. All accessors read or write the public fields directly.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class ListOrderRecordResponse extends YmBaseResponse.Payload {

    public List<ListRecordBean> listRecord;

    public List<ListRecordBean> getListRecord() {
        return listRecord;
    }

    public void setListRecord(List<ListRecordBean> listRecord) {
        this.listRecord = listRecord;
    }

    public static class ListRecordBean {

        /**
         * Held as a float, so a decimal amount such as 0.1 is stored in binary floating point and
         * may not be exact.
         */
        public float amount;
        public String orderType;
        public String statusDesc;
        /**
         * Kept as text. Nothing here parses the time or checks its format.
         */
        public String time;

        public float getAmount() {
            return amount;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getTime() {
            return time;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
