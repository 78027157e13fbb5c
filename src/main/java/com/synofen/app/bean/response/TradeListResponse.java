/*
 * Holds a list of trade entries and an int lastId beside it. Each TradeListBean has a creation
 * time as a String, a name, an int type, an id and a double total_fee.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class TradeListResponse extends BaseResponse.BusinessData {

    /**
     * Set on its own through setLastId: the class does not derive it from tradeList, so it can
     * differ from the last entry's id.
     */
    public int lastId;

    public List<TradeListBean> tradeList;

    public int getLastId() {
        return lastId;
    }

    public List<TradeListBean> getTradeList() {
        return tradeList;
    }

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }

    public void setTradeList(List<TradeListBean> tradeList) {
        this.tradeList = tradeList;
    }

    public static class TradeListBean {
        /**
         * Stored as text; nothing in this class parses it.
         */
        public String gmt_create;
        public String goodsname;
        public int goodstype;
        public int id;

        /**
         * A double, while RechargeListBean prices are ints, so the two amounts should not be
         * assumed to share a unit.
         */
        public double total_fee;

        public String getGmt_create() {
            return gmt_create;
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

        public double getTotal_fee() {
            return total_fee;
        }

        public void setGmt_create(String gmt_create) {
            this.gmt_create = gmt_create;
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

        public void setTotal_fee(double total_fee) {
            this.total_fee = total_fee;
        }
    }
}
