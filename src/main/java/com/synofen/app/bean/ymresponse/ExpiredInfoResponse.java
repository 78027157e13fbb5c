/*
 * Holds two counts, coupons and gifts, as plain integers with accessors.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class ExpiredInfoResponse extends YmBaseResponse.Payload {
    /**
     * Both counts default to 0 when unset.
     */
    public int couponCount;
    public int giftCount;

    public int getCouponCount() {
        return couponCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }
}
