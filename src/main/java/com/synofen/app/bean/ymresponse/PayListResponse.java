/*
 * Carries the recharge product list and the switches for discount display and first-recharge
 * offers. Both the payload and each RechargeListBean implement Serializable, so they can be passed
 * or stored through Java serialization. Default serialization writes every non-transient field, so
 * a DiscountBean set in cashCoupon must itself be Serializable or writeObject throws
 * NotSerializableException. Each product holds prices, bonus amounts, first-recharge texts and a
 * local isSelected flag next to the server fields.
 */
package com.synofen.app.bean.ymresponse;

import com.google.gson.annotations.Expose;
import com.synofen.app.base.ymnet.YmBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Uses Java serialization rather than the Parcelable approach of the channel configuration
 * classes. Any object reachable from its fields must be serializable too.
 */
public class PayListResponse extends YmBaseResponse.Payload implements Serializable {

    /**
     * This switch is an int, unlike the boolean payDiscountSwitchOn beside it, so callers compare
     * it to a number rather than testing it as true or false.
     */
    public int discountShowSwitchOn;
    public boolean payDiscountSwitchOn;
    /**
     * Stays null until set. getRechargeList returns this same list, so selection changes made
     * through it show up here.
     */
    public List<RechargeListBean> rechargeList;
    public boolean userFirstRecharge;

    public int getDiscountShowSwitchOn() {
        return discountShowSwitchOn;
    }

    public void setDiscountShowSwitchOn(int discountShowSwitchOn) {
        this.discountShowSwitchOn = discountShowSwitchOn;
    }

    public boolean isPayDiscountSwitchOn() {
        return payDiscountSwitchOn;
    }

    public void setPayDiscountSwitchOn(boolean payDiscountSwitchOn) {
        this.payDiscountSwitchOn = payDiscountSwitchOn;
    }

    public List<RechargeListBean> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<RechargeListBean> rechargeList) {
        this.rechargeList = rechargeList;
    }

    public boolean isUserFirstRecharge() {
        return userFirstRecharge;
    }

    public void setUserFirstRecharge(boolean userFirstRecharge) {
        this.userFirstRecharge = userFirstRecharge;
    }

    /**
     * Describes one recharge option. Flags such as isDefault, isRecommend and isFirstRecharge are
     * ints rather than booleans, so callers test them against numbers.
     */
    public static class RechargeListBean implements Serializable {

        public int id;
        public int goodstype;
        public String goodsname;
        public int goodscount;
        /**
         * price, originalPrice, discountPrice, giveAmt and firstRechargeAmt are all whole ints,
         * and this class does no conversion or rounding on any of them.
         */
        public int price;
        public int originalPrice;
        public int isDefault;//是否是默认选择
        public int isRecommend;//是否推荐
        public String showname;
        public String additional;
        public String content;
        public int discountPrice;
        public int giveAmt;
        public int userFirstRechargeSend;
        public int discountNum;
        public int isFirstRecharge;
        public String firstRechargeRemark;
        public String firstRechargeNote;
        public int firstRechargeAmt;
        public int jifenReward;
        @Expose
        public boolean isSelected;
        /**
         * The field is named cashCoupon but is reached through getDiscountBean and
         * setDiscountBean. Code that matches by field name sees cashCoupon, while code that goes
         * through the accessors sees a discountBean property. It stays null until set.
         */
        public UserDiscountResponse.DiscountBean cashCoupon;

        public UserDiscountResponse.DiscountBean getDiscountBean() {
            return cashCoupon;
        }

        public void setDiscountBean(UserDiscountResponse.DiscountBean discountBean) {
            this.cashCoupon = discountBean;
        }

        public int getJifenReward() {
            return jifenReward;
        }

        public void setJifenReward(int jifenReward) {
            this.jifenReward = jifenReward;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGoodstype() {
            return goodstype;
        }

        public void setGoodstype(int goodstype) {
            this.goodstype = goodstype;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public int getGoodscount() {
            return goodscount;
        }

        public void setGoodscount(int goodscount) {
            this.goodscount = goodscount;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getShowname() {
            return showname;
        }

        public void setShowname(String showname) {
            this.showname = showname;
        }

        public String getAdditional() {
            return additional;
        }

        public void setAdditional(String additional) {
            this.additional = additional;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(int discountPrice) {
            this.discountPrice = discountPrice;
        }

        public int getGiveAmt() {
            return giveAmt;
        }

        public void setGiveAmt(int giveAmt) {
            this.giveAmt = giveAmt;
        }

        public int getUserFirstRechargeSend() {
            return userFirstRechargeSend;
        }

        public void setUserFirstRechargeSend(int userFirstRechargeSend) {
            this.userFirstRechargeSend = userFirstRechargeSend;
        }

        public int getDiscountNum() {
            return discountNum;
        }

        public void setDiscountNum(int discountNum) {
            this.discountNum = discountNum;
        }

        public int getIsFirstRecharge() {
            return isFirstRecharge;
        }

        public void setIsFirstRecharge(int isFirstRecharge) {
            this.isFirstRecharge = isFirstRecharge;
        }

        public String getFirstRechargeRemark() {
            return firstRechargeRemark;
        }

        public void setFirstRechargeRemark(String firstRechargeRemark) {
            this.firstRechargeRemark = firstRechargeRemark;
        }

        public String getFirstRechargeNote() {
            return firstRechargeNote;
        }

        public void setFirstRechargeNote(String firstRechargeNote) {
            this.firstRechargeNote = firstRechargeNote;
        }

        public int getFirstRechargeAmt() {
            return firstRechargeAmt;
        }

        public void setFirstRechargeAmt(int firstRechargeAmt) {
            this.firstRechargeAmt = firstRechargeAmt;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Writes the isSelected field directly. The accessor pair isSelected and setSelected is
         * the usual bean form for a boolean property.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
