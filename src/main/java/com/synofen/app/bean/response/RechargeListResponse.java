/*
 * Wraps a list of purchasable entries. Each RechargeListBean carries a name, a type, an id, a
 * current and an original price, a recommend value and two text fields. It also has two flags with
 * their own defaults and accessors: needRefreshAll starts true and isSelect starts false.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class RechargeListResponse extends BaseResponse.BusinessData {
    /**
     * The getter returns this field as is, with no empty-list fallback, so a null here reaches
     * callers unchanged.
     */
    public List<RechargeListBean> rechargeList;

    public List<RechargeListBean> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<RechargeListBean> rechargeList) {
        this.rechargeList = rechargeList;
    }

    /**
     * Static nested, so instances can be created without an enclosing RechargeListResponse.
     */
    public static class RechargeListBean {
        public String additional;
        public String content;
        public String goodsname;
        public int goodstype;
        public int id;
        /**
         * price and price_origin are both plain ints; nothing in this class relates the two or
         * fixes a unit for them.
         */
        public int price;
        public int price_origin;
        public int st_recommend;
        public boolean needRefreshAll = true;//是否需要刷新整个列表，默认需要刷新整个列表
        /**
         * Starts false. The field and the isSelect() method share one identifier, which Java
         * allows because fields and methods are looked up separately. setSelect is the method that
         * writes this field.
         */
        public boolean isSelect;
        public boolean isNeedRefreshAll() {
            return needRefreshAll;
        }

        public void setNeedRefreshAll(boolean needRefreshAll) {
            this.needRefreshAll = needRefreshAll;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getAdditional() {
            return additional;
        }

        public String getContent() {
            return content;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public int getGoodstype() {
            return goodstype;
        }

        public int getId() {
            return id;
        }

        public int getPrice() {
            return price;
        }

        public int getPrice_origin() {
            return price_origin;
        }

        public int getSt_recommend() {
            return st_recommend;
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

        public void setGoodstype(int goodstype) {
            this.goodstype = goodstype;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setPrice_origin(int price_origin) {
            this.price_origin = price_origin;
        }

        public void setSt_recommend(int st_recommend) {
            this.st_recommend = st_recommend;
        }
    }
}
