/*
 * Business data that holds a single bound status as an int.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

/**
 * 手机绑定状态实体
 */
public class MobileBoundStatusResponse  extends BaseResponse.BusinessData {

    public int bound;

    public int getBound() {
        return bound;
    }

    public void setBound(int bound) {
        this.bound = bound;
    }
}
