/*
 * Holds a list of vip recharge options, each a VipRechargeBean with name texts, content, prices,
 * an id, a jifenReward count and a select flag. The outer class only stores and returns the list,
 * so a list that was never set stays null. Within each option, getShowname is the one accessor
 * that changes what it returns, turning a null showname into an empty string. The select flag
 * carries selection state that setSelect changes and isSelect reads back.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class VipRechargeListResponse extends YmBaseResponse.Payload{

    public List<VipRechargeBean> rechargeList;

    public List<VipRechargeBean> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<VipRechargeBean> rechargeList) {
        this.rechargeList = rechargeList;
    }

    public static class VipRechargeBean {
        public String additional;
        public String content;
        public String goodsname;
        public int id;
        public int jifenReward;
        /**
         * price and originalPrice are independent ints; nothing here compares them or keeps one
         * below the other.
         */
        public int originalPrice;
        public int price;
        public String showname;

        /**
         * False on a new instance; setSelect is the only method here that changes it.
         */
        public boolean select;

        public String getAdditional() {
            return additional;
        }

        public String getContent() {
            return content;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public int getId() {
            return id;
        }

        public int getJifenReward() {
            return jifenReward;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public int getPrice() {
            return price;
        }

        /**
         * Returns "" when showname is null, so callers always get a non-null string; the other
         * String getters return null unchanged.
         */
        public String getShowname() {
            return showname == null ? "" : showname;
        }

        public boolean isSelect() {
            return select;
        }

        public void setAdditional(String additional) {
            this.additional = additional;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJifenReward(int jifenReward) {
            this.jifenReward = jifenReward;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
