/*
 * Describes a gift chosen for sending: id, price, picture, animation, name and a backpack id. It
 * offers plain getters and setters.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class CheckSendWxGiftResponse extends YmBaseResponse.Payload {
    public int wxGiftId;//微信礼物id
    public int wxGiftPrice;//微信礼物价格
    /**
     * Unlike ChatGiftInfoResponse, the picture and animation strings here are returned as stored,
     * with no address prefix added.
     */
    public String wxGiftPic;
    public String wxGiftAnimate;
    public String wxGiftName;
    /**
     * Kept beside wxGiftId as a separate integer. Nothing here links the two.
     */
    public int backpackId;

    public int getBackpackId() {
        return backpackId;
    }

    public String getWxGiftAnimate() {
        return wxGiftAnimate;
    }

    public int getWxGiftId() {
        return wxGiftId;
    }

    public String getWxGiftName() {
        return wxGiftName;
    }

    public String getWxGiftPic() {
        return wxGiftPic;
    }

    public int getWxGiftPrice() {
        return wxGiftPrice;
    }

    public void setBackpackId(int backpackId) {
        this.backpackId = backpackId;
    }

    public void setWxGiftAnimate(String wxGiftAnimate) {
        this.wxGiftAnimate = wxGiftAnimate;
    }

    public void setWxGiftId(int wxGiftId) {
        this.wxGiftId = wxGiftId;
    }

    public void setWxGiftName(String wxGiftName) {
        this.wxGiftName = wxGiftName;
    }

    public void setWxGiftPic(String wxGiftPic) {
        this.wxGiftPic = wxGiftPic;
    }

    public void setWxGiftPrice(int wxGiftPrice) {
        this.wxGiftPrice = wxGiftPrice;
    }
}
