/*
 * Carries an IM gift message of type imGift (10) in thirteen public fields, copied to and from a
 * flat fastjson JSONObject. packData writes each field under a key equal to its name, and
 * parseData reads the same thirteen keys with getIntValue or getString, so a packed object parses
 * back into the same values. The accessors named getAminateUrl and setAminateUrl are the ones that
 * read and write animateUrl.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义 —— 礼物
 */

public class ImGiftAttachment extends CustomAttachment {

    public int subType;

    public int giftId;


    /**
     * Unlike GiftAttachment, the picture is held under giftPic and a price and a status are also
     * carried, so code shared between the two gift attachments must not assume the same keys.
     */
    public String giftPic;

    public String giftName;


    public String animateUrl;

    public int giftNum;

    /**
     * Held as a whole int; nothing here multiplies it by giftNum.
     */
    public int giftPrice;

    public int giftRecordId;

    public int status;

    public int giftType;

    /**
     * A single String; any list format inside it is left to callers.
     */
    public String giftAnimateList;

    public String luckyGiftName;

    public int backYd;

    public ImGiftAttachment() {
        super(CustomAttachmentType.imGift);
    }

    public String getAminateUrl() {
        return animateUrl;
    }

    public int getBackYd() {
        return backYd;
    }

    public String getGiftAnimateList() {
        return giftAnimateList;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public int getGiftPrice() {
        return giftPrice;
    }

    public int getGiftRecordId() {
        return giftRecordId;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getLuckyGiftName() {
        return luckyGiftName;
    }

    public int getStatus() {
        return status;
    }

    public int getSubType() {
        return subType;
    }

    /**
     * Example: giftPrice 20 and giftNum 3 are stored as 20 and 3 under the keys giftPrice and
     * giftNum; no total is computed, and parseData restores both from the same keys.
     */
    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("subType", subType);
        data.put("giftId", giftId);
        data.put("giftPic", giftPic);
        data.put("giftName", giftName);
        data.put("animateUrl", animateUrl);
        data.put("giftNum", giftNum);
        data.put("giftPrice", giftPrice);
        data.put("giftRecordId", giftRecordId);
        data.put("status", status);
        data.put("giftType", giftType);
        data.put("giftAnimateList", giftAnimateList);
        data.put("luckyGiftName", luckyGiftName);
        data.put("backYd", backYd);
        return data;
    }

    /**
     * Each key read here matches one written by packData, so adding a field means adding it to
     * both methods and giving it accessors; otherwise it is lost between sender and receiver.
     */
    @Override
    public void parseData(JSONObject data) {
        subType = getIntValue(data, "subType");
        giftId = getIntValue(data, "giftId");
        giftPic = getString(data, "giftPic");
        giftName = getString(data, "giftName");
        animateUrl = getString(data, "animateUrl");
        giftNum = getIntValue(data, "giftNum");
        giftPrice = getIntValue(data, "giftPrice");
        giftRecordId = getIntValue(data, "giftRecordId");
        status = getIntValue(data, "status");
        giftType = getIntValue(data, "giftType");
        giftAnimateList = getString(data, "giftAnimateList");
        luckyGiftName = getString(data, "luckyGiftName");
        backYd = getIntValue(data, "backYd");

    }

    public void setAminateUrl(String aminateUrl) {
        this.animateUrl = aminateUrl;
    }

    public void setBackYd(int backYd) {
        this.backYd = backYd;
    }

    public void setGiftAnimateList(String giftAnimateList) {
        this.giftAnimateList = giftAnimateList;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public void setGiftPrice(int giftPrice) {
        this.giftPrice = giftPrice;
    }

    public void setGiftRecordId(int giftRecordId) {
        this.giftRecordId = giftRecordId;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setLuckyGiftName(String luckyGiftName) {
        this.luckyGiftName = luckyGiftName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
