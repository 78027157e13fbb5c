/*
 * Wraps a single list of GiftWithNamingInfoBean records. getRecords returns the stored list
 * itself, neither copied nor replaced when null, so callers check for null before iterating.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;
import com.synofen.app.nim.common.bean.clazz.GiftWithNamingInfoBean;

import java.util.List;

/**
 * 全站礼物命名-返回 bean
 */

public class AllGiftNamingResponse extends YmBaseResponse.Payload {
    public List<GiftWithNamingInfoBean> records;

    public List<GiftWithNamingInfoBean> getRecords() {
        return records;
    }

    public void setRecords(List<GiftWithNamingInfoBean> records) {
        this.records = records;
    }
}
