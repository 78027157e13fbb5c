/*
 * Payload carrying a signature string and a list of gift packages. It also defines a nested static
 * bean for trade-check details: goods name, royal level, two date strings, and an amount that
 * starts at -1. The outer class holds no field of the nested type, so the two are filled
 * separately.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;
import com.synofen.app.bean.clazz.GiftPackageListBean;

import java.util.List;

public class TradeVerifyResponse extends YmBaseResponse.Payload {
    /**
     * Kept as a plain string; nothing here computes it or checks it against giftPackageList.
     */
    public String dataSign;
    /**
     * The setter stores the given list reference, and the field is null until set.
     */
    public List<GiftPackageListBean> giftPackageList;

    public String getDataSign() {
        return dataSign;
    }

    public void setDataSign(String dataSign) {
        this.dataSign = dataSign;
    }

    public List<GiftPackageListBean> getGiftPackageList() {
        return giftPackageList;
    }

    public void setGiftPackageList(List<GiftPackageListBean> giftPackageList) {
        this.giftPackageList = giftPackageList;
    }

    /**
     * Static and built independently of the outer payload; its fields are public and its accessors
     * plain, like those of the outer class.
     */
    public static class TradeVertifyBean {
        public String goodsname;
        public int royalLevel;
        public String nowMemDate;
        public String royalExpiryDate;
        /**
         * Initialised to -1 instead of Java's default 0, so an instance whose amount was never set
         * reads -1 and can be told apart from a real balance of 0.
         */
        public int ydLeftAmt = -1;

        public String getGoodsname() {
            return goodsname;
        }

        public String getNowMemDate() {
            return nowMemDate;
        }

        public String getRoyalExpiryDate() {
            return royalExpiryDate;
        }

        public int getRoyalLevel() {
            return royalLevel;
        }

        public int getYdLeftAmt() {
            return ydLeftAmt;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public void setNowMemDate(String nowMemDate) {
            this.nowMemDate = nowMemDate;
        }

        public void setRoyalExpiryDate(String royalExpiryDate) {
            this.royalExpiryDate = royalExpiryDate;
        }

        public void setRoyalLevel(int royalLevel) {
            this.royalLevel = royalLevel;
        }

        public void setYdLeftAmt(int ydLeftAmt) {
            this.ydLeftAmt = ydLeftAmt;
        }
    }
}
