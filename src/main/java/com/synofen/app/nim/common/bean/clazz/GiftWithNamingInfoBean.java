/*
 * Pairs a gift's id, name, picture and int price with a nested GiftNamingInfo. Each accessor
 * passes its value through unchanged.
 */
package com.synofen.app.nim.common.bean.clazz;

public class GiftWithNamingInfoBean {
    public int giftId;
    public String giftName;
    public GiftNamingInfo giftNamingInfo;
    public String giftPic;
    public int price;

    public GiftWithNamingInfoBean() {
    }

    public int getGiftId() {
        return this.giftId;
    }

    public String getGiftName() {
        return this.giftName;
    }

    /**
     * Returns the stored GiftNamingInfo reference itself, not a copy, so changes made through it
     * show up in this bean. The field is null until it is set.
     */
    public GiftNamingInfo getGiftNamingInfo() {
        return this.giftNamingInfo;
    }

    public String getGiftPic() {
        return this.giftPic;
    }

    public int getPrice() {
        return this.price;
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

    public void setPrice(int price) {
        this.price = price;
    }
}
