/*
 * A plain gift-drop holder with a mic id, a count and a picture address. Unlike the payload
 * classes, it extends nothing and is built through a constructor.
 */
package com.synofen.app.bean.ymresponse;

public class DropGiftBean {
    public int mikeId;
    public int giftNum;
    public String giftUrl;

    /**
     * Sets all three fields at once. There is no empty constructor, so any code that needs one
     * cannot create this class.
     */
    public DropGiftBean(int mikeId, int giftNum, String giftUrl) {
        this.mikeId = mikeId;
        this.giftNum = giftNum;
        this.giftUrl = giftUrl;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public int getMikeId() {
        return mikeId;
    }

    /**
     * Fields stay mutable after construction, so a shared instance can change under other holders.
     */
    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setMikeId(int mikeId) {
        this.mikeId = mikeId;
    }
}
