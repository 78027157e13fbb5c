package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * A mall product up for bidding: prices are in beans; state tells whether bidding is open; deadline
 * is the end of the bidding as a date-time text.
 */
public class GoodsDetailBean extends BaseResponse.BusinessData implements Serializable {

    public int productId;
    public String productName;
    public String productPicUrl;
    public List<String> productPicList;
    public int isVip;
    public int stockNum;
    public String payNotice;
    public int state;
    public String deadline;
    public int startPrice;
    public int finalPrice;
    public int minYdAdd;
    public int buyoutPrice;
    public List<SpecListBean> specList;
    public List<BuyerRecordListBean> buyerRecordList;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public List<String> getProductPicList() {
        return productPicList;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getStockNum() {
        return stockNum;
    }

    public String getPayNotice() {
        return payNotice;
    }

    public int getState() {
        return state;
    }

    public String getDeadline() {
        return deadline;
    }

    public int getStartPrice() {
        return startPrice;
    }

    public int getFinalPrice() {
        return finalPrice;
    }

    public int getMinYdAdd() {
        return minYdAdd;
    }

    public int getBuyoutPrice() {
        return buyoutPrice;
    }

    public List<SpecListBean> getSpecList() {
        return specList;
    }

    public List<BuyerRecordListBean> getBuyerRecordList() {
        return buyerRecordList;
    }

    /**
     * A product variant.
     */
    public static class SpecListBean implements Serializable {

        public int specId;
        public String specName;

        public int getSpecId() {
            return specId;
        }

        public String getSpecName() {
            return specName;
        }
    }

    /**
     * One bid on the product.
     */
    public static class BuyerRecordListBean implements Serializable {

        public String nickname;
        public String avatar;
        public int payYd;
        public int vipState;
        public int buyout;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getPayYd() {
            return payYd;
        }

        public int getVipState() {
            return vipState;
        }

        public int getBuyout() {
            return buyout;
        }
    }
}
