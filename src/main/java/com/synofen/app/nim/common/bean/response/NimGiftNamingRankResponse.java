/*
 * Response for a gift naming ranking: giftInfo describes the gift, records holds a list of
 * GiftNamingInfo entries, selfInfo holds one more entry of the same type kept apart from that
 * list, and leftTime is a long carried unchanged. Every getter returns its field as stored and
 * every setter overwrites it, and the fields are public as well, so both paths read and write the
 * same values.
 */
package com.synofen.app.nim.common.bean.response;

import com.synofen.app.nim.common.bean.clazz.GiftNamingInfo;

import java.util.List;

public class NimGiftNamingRankResponse {
    public GiftInfoBean giftInfo;
    public long leftTime;
    /**
     * records may be null or empty when unset; getRecords returns the list itself, so changes made
     * to it alter this response.
     */
    public List<GiftNamingInfo> records;
    public GiftNamingInfo selfInfo;

    public GiftInfoBean getGiftInfo() {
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

    public void setGiftInfo(GiftInfoBean giftInfo) {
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

    /**
     * price is an int with no unit conversion or check here.
     */
    public static class GiftInfoBean {

        public String giftName;
        public String giftPic;
        public int price;

        public String getGiftName() {
            return giftName;
        }

        public String getGiftPic() {
            return giftPic;
        }

        public int getPrice() {
            return price;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGiftPic(String giftPic) {
            this.giftPic = giftPic;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
