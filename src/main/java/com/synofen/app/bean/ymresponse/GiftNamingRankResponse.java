/*
 * Holds a naming-rank payload: a GiftInfoBean taken from NimGiftNamingRankResponse, a list of
 * GiftNamingInfo records, a separate GiftNamingInfo in selfInfo and a long leftTime, each with a
 * plain getter and setter.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;
import com.synofen.app.nim.common.bean.clazz.GiftNamingInfo;
import com.synofen.app.nim.common.bean.response.NimGiftNamingRankResponse;

import java.util.List;

public class GiftNamingRankResponse extends YmBaseResponse.Payload {

    public NimGiftNamingRankResponse.GiftInfoBean giftInfo;

    /**
     * leftTime is the only long field here; this class applies no unit to it and no countdown
     * logic.
     */
    public long leftTime;

    public List<GiftNamingInfo> records;

    /**
     * selfInfo has the same type as the records but is held apart from them, and nothing checks
     * whether it also appears in the list.
     */
    public GiftNamingInfo selfInfo;

    public NimGiftNamingRankResponse.GiftInfoBean getGiftInfo() {
        return giftInfo;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public List<GiftNamingInfo> getRecords() {
        return records;
    }

    public GiftNamingInfo getSelfInfo() {
        return selfInfo;
    }

    public void setGiftInfo(NimGiftNamingRankResponse.GiftInfoBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setRecords(List<GiftNamingInfo> records) {
        this.records = records;
    }

    public void setSelfInfo(GiftNamingInfo selfInfo) {
        this.selfInfo = selfInfo;
    }
}
