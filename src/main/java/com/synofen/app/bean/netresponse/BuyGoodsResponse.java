package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

public class BuyGoodsResponse extends BaseResponse.BusinessData {


    public int hasHigherPrice;
    public String maxPrice;


    public String getMaxPrice() {
        // Null becomes an empty string.
        return maxPrice == null ? "" : maxPrice;
    }

    public boolean hasHigherPrice() {
        // Only 1 counts as true.
        return hasHigherPrice == 1;
    }
}
