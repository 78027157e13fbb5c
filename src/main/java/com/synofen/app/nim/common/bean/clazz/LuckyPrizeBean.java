/*
 * Describes one prize result: gift identity and media (a picture plus animation and MP4 animation
 * strings), counts, a target user id, and optionally a nested list of further prizes of the same
 * type. The class implements Serializable, and every accessor only reads or writes its field. The
 * price is a String here (giftPrice), while GiftWithNamingInfoBean keeps an int price, so callers
 * moving data between the two have to convert.
 */
package com.synofen.app.nim.common.bean.clazz;

import java.io.Serializable;
import java.util.List;

public class LuckyPrizeBean implements Serializable {
    public int backYd;
    public boolean clientShow;
    public String giftAnimate;
    public String giftAnimateMp4;
    public int giftId;
    public String giftName;
    public GiftNamingInfo giftNamingInfo;
    public String giftPic;
    public String giftPrice;
    public int giftSendRecordId;
    /**
     * Each element is itself a LuckyPrizeBean, so prizes can nest to any depth. The field is null
     * until set, so code walking it must handle both null and empty lists.
     */
    public List<LuckyPrizeBean> groupGiftPrizeList;
    public int num;
    public int rate;
    public int size;
    public int toUid;
    public int vibrate;

    public LuckyPrizeBean() {
    }

    public int getBackYd() {
        return this.backYd;
    }

    public String getGiftAnimate() {
        return this.giftAnimate;
    }

    public String getGiftAnimateMp4() {
        return this.giftAnimateMp4;
    }

    public int getGiftId() {
        return this.giftId;
    }

    public String getGiftName() {
        return this.giftName;
    }

    public GiftNamingInfo getGiftNamingInfo() {
        return this.giftNamingInfo;
    }

    public String getGiftPic() {
        return this.giftPic;
    }

    public String getGiftPrice() {
        return this.giftPrice;
    }

    /**
     * The accessor pair is named giftRecordId while the field is giftSendRecordId. Code that reads
     * the public field directly and code that uses these accessors refer to the same value by
     * different names.
     */
    public int getGiftRecordId() {
        return this.giftSendRecordId;
    }

    /**
     * Returns the stored list itself, so additions or removals by the caller change this bean's
     * contents.
     */
    public List<LuckyPrizeBean> getGroupGiftPrizeList() {
        return this.groupGiftPrizeList;
    }

    public int getNum() {
        return this.num;
    }

    public int getRate() {
        return this.rate;
    }

    public int getSize() {
        return this.size;
    }

    public int getToUid() {
        return this.toUid;
    }

    public int getVibrate() {
        return this.vibrate;
    }

    public boolean isClientShow() {
        return this.clientShow;
    }

    public void setBackYd(int backYd) {
        this.backYd = backYd;
    }

    public void setClientShow(boolean clientShow) {
        this.clientShow = clientShow;
    }

    public void setGiftAnimate(String giftAnimate) {
        this.giftAnimate = giftAnimate;
    }

    public void setGiftAnimateMp4(String giftAnimateMp4) {
        this.giftAnimateMp4 = giftAnimateMp4;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNamingInfo(GiftNamingInfo giftNamingInfo) {
        this.giftNamingInfo = giftNamingInfo;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public void setGiftRecordId(int giftSendRecordId) {
        this.giftSendRecordId = giftSendRecordId;
    }

    public void setGroupGiftPrizeList(List<LuckyPrizeBean> groupGiftPrizeList) {
        this.groupGiftPrizeList = groupGiftPrizeList;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public void setVibrate(int vibrate) {
        this.vibrate = vibrate;
    }
}
