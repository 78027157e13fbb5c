/*
 * Carries ints, two lists and a GiftNamingInfo as a YmBaseResponse.Payload, with a plain getter
 * and setter per field and no logic. The three Yd-named counters, a single record id next to a
 * list of record ids, and two status ints are stored side by side, and none is derived from
 * another.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;
import com.synofen.app.nim.common.bean.clazz.GiftNamingInfo;
import com.synofen.app.nim.common.bean.clazz.LuckyPrizeBean;

import java.util.List;

public class SendGiftResponse extends YmBaseResponse.Payload {
    public int backYd;
    public GiftNamingInfo giftNamingInfo;
    /**
     * giftRecordId and giftRecordIdList are set independently. Nothing here keeps the single id
     * among the list's entries or fills one from the other.
     */
    public int giftRecordId;
    public List<Integer> giftRecordIdList;
    public int impressGiftFreeTimes;
    /**
     * Both lists are null until set, and the setters keep the caller's reference rather than a
     * copy.
     */
    public List<LuckyPrizeBean> luckyPrizeList;
    /**
     * Both status fields are plain ints with no meaning assigned in this class. When unset they
     * read 0.
     */
    public int redPacketFollowStatus;
    public int redPacketGiftStatus;
    /**
     * ydAmount, ydCanCash and ydTotalAmount are separate values; the class never computes the
     * total from the other two.
     */
    public int ydAmount;
    public int ydCanCash;
    public int ydTotalAmount;

    public int getBackYd() {
        return backYd;
    }

    public GiftNamingInfo getGiftNamingInfo() {
        return giftNamingInfo;
    }

    public int getGiftRecordId() {
        return giftRecordId;
    }

    public List<Integer> getGiftRecordIdList() {
        return giftRecordIdList;
    }

    public int getImpressGiftFreeTimes() {
        return impressGiftFreeTimes;
    }

    public List<LuckyPrizeBean> getLuckyPrizeList() {
        return luckyPrizeList;
    }

    public int getRedPacketFollowStatus() {
        return redPacketFollowStatus;
    }

    public int getRedPacketGiftStatus() {
        return redPacketGiftStatus;
    }

    public int getYdAmount() {
        return ydAmount;
    }

    public int getYdCanCash() {
        return ydCanCash;
    }

    public int getYdTotalAmount() {
        return ydTotalAmount;
    }

    public void setBackYd(int backYd) {
        this.backYd = backYd;
    }

    public void setGiftNamingInfo(GiftNamingInfo giftNamingInfo) {
        this.giftNamingInfo = giftNamingInfo;
    }

    public void setGiftRecordId(int giftRecordId) {
        this.giftRecordId = giftRecordId;
    }

    public void setGiftRecordIdList(List<Integer> giftRecordIdList) {
        this.giftRecordIdList = giftRecordIdList;
    }

    public void setImpressGiftFreeTimes(int impressGiftFreeTimes) {
        this.impressGiftFreeTimes = impressGiftFreeTimes;
    }

    public void setLuckyPrizeList(List<LuckyPrizeBean> luckyPrizeList) {
        this.luckyPrizeList = luckyPrizeList;
    }

    public void setRedPacketFollowStatus(int redPacketFollowStatus) {
        this.redPacketFollowStatus = redPacketFollowStatus;
    }

    public void setRedPacketGiftStatus(int redPacketGiftStatus) {
        this.redPacketGiftStatus = redPacketGiftStatus;
    }

    public void setYdAmount(int ydAmount) {
        this.ydAmount = ydAmount;
    }

    public void setYdCanCash(int ydCanCash) {
        this.ydCanCash = ydCanCash;
    }

    public void setYdTotalAmount(int ydTotalAmount) {
        this.ydTotalAmount = ydTotalAmount;
    }
}
