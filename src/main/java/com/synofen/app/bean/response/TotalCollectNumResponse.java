package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

/**
 * Number of all collected items.
 */
public class TotalCollectNumResponse extends BaseResponse.BusinessData {

    public int total;

    public int getTotal() {
        return total;
    }
}
