/*
 * Holds the server's answer to a prepay call: dataSign, note texts with int switches for the
 * confirm, success and failure messages, and the interval and count used for payment checks. Four
 * nested classes hold the channel-specific order fields, but no field of this payload refers to
 * them. Most fields are exposed through getters alone; only dataSign and isOut also have setters.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

/**
 * The fields are public, so code can still assign them directly even where no setter exists.
 */
public class PrePayResponse extends YmBaseResponse.Payload {


    public String confirmNote;
    public int confirmSwitch;
    public String dataSign;
    public String failNote;
    public int failSwitch;
    public int isOut;
    public int modeGuideSwitch;
    /**
     * payCheckInterval and payCheckTimes are plain ints with no unit recorded here. This class
     * neither defaults nor bounds them, so an unset value is 0.
     */
    public int payCheckInterval;
    public int payCheckTimes;
    public String successNote;
    public int successSwitch;


    public String getConfirmNote() {
        return confirmNote;
    }

    public int getConfirmSwitch() {
        return confirmSwitch;
    }

    public String getDataSign() {
        return dataSign;
    }

    public String getFailNote() {
        return failNote;
    }

    public int getFailSwitch() {
        return failSwitch;
    }

    public int getIsOut() {
        return isOut;
    }

    public int getModeGuideSwitch() {
        return modeGuideSwitch;
    }

    public int getPayCheckInterval() {
        return payCheckInterval;
    }

    public int getPayCheckTimes() {
        return payCheckTimes;
    }

    public String getSuccessNote() {
        return successNote;
    }

    public int getSuccessSwitch() {
        return successSwitch;
    }

    public void setDataSign(String dataSign) {
        this.dataSign = dataSign;
    }

    public void setIsOut(int isOut) {
        this.isOut = isOut;
    }

    /**
     * Holds orderInfo and the order's out_trade_no. Underscore names such as out_trade_no are kept
     * as written, so name-based mapping only matches keys spelled the same way.
     */
    public static class AliPrePayBean {

        public String orderInfo;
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

    /**
     * Pairs sub_type with an mweb_url and out_trade_no. Like the other nested beans, it has no
     * base class and no serialization interface.
     */
    public static class AliH5PrePayBean {

        public String mweb_url;
        public String out_trade_no;
        public String sub_type;

        public String getMweb_url() {
            return mweb_url;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getSub_type() {
            return sub_type;
        }

        public void setMweb_url(String mweb_url) {
            this.mweb_url = mweb_url;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public void setSub_type(String sub_type) {
            this.sub_type = sub_type;
        }
    }

    /**
     * Holds the same mweb_url and out_trade_no pair as AliH5PrePayBean, with refer in place of
     * sub_type.
     */
    public static class SifangPrePayBean {

        public String mweb_url;
        public String out_trade_no;
        public String refer;

        public String getMweb_url() {
            return mweb_url;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getRefer() {
            return refer;
        }

        public void setMweb_url(String mweb_url) {
            this.mweb_url = mweb_url;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public void setRefer(String refer) {
            this.refer = refer;
        }
    }

    /**
     * Only sandOrderInfo has an initializer. It starts as "", so getSandOrderInfo returns an empty
     * string rather than null unless null is set explicitly; every other field starts null.
     */
    public static class WechatPrePayBean {
        public String mch_id;
        public String app_id;
        public String prepay_id;
        public String mweb_url;
        public String out_trade_no;
        public String refer;
        public String sandOrderInfo = "";

        public String getApp_id() {
            return app_id;
        }

        /**
         * Reads app_key, which is declared at the bottom of the class.
         */
        public String getApp_key() {
            return app_key;
        }

        /**
         * This is a second accessor pair over the same app_id field. getAppid and getApp_id return
         * the same value, and setAppid and setApp_id overwrite each other.
         */
        public String getAppid() {
            return app_id;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getMweb_url() {
            return mweb_url;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getRefer() {
            return refer;
        }

        public String getSandOrderInfo() {
            return sandOrderInfo;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setApp_key(String app_key) {
            this.app_key = app_key;
        }

        public void setAppid(String app_id) {
            this.app_id = app_id;
        }

        public void setMch_id(String mch_id) {
            this.mch_id = mch_id;
        }

        public void setMweb_url(String mweb_url) {
            this.mweb_url = mweb_url;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public void setPrepay_id(String prepay_id) {
            this.prepay_id = prepay_id;
        }

        public void setRefer(String refer) {
            this.refer = refer;
        }

        public void setSandOrderInfo(String sandOrderInfo) {
            this.sandOrderInfo = sandOrderInfo;
        }

        public String app_key;
    }

}
