/*
 * Carries a gift custom message of type gift (2) in fourteen public fields and moves them to and
 * from a flat fastjson JSONObject. packData writes each field under a key equal to its name, and
 * parseData reads the same fourteen keys back with getIntValue or getString, so a packed object
 * parses back into the same values. The accessors named getAminateUrl and setAminateUrl are the
 * ones that read and write animateUrl.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义 —— 礼物
 */

public class GiftAttachment extends CustomAttachment {

    public int subType;

    public int giftId;


    public String giftIcon;

    public String giftName;


    /**
     * batter is kept as a String, unlike the int count giftNum, so whatever the sender puts in it
     * is passed on as text.
     */
    public String batter;

    public String animateUrl;

    public String avatarUrl;

    /**
     * A single String, not a parsed list: packData writes it and parseData reads it back
     * unchanged, and any structure inside it is left to callers.
     */
    public String giftAnimateList;

    public int giftNum;

    public int giftRecordId;

    public int giftType;

    public int backYd;

    public String namingContent;

    /**
     * Any int is accepted and passed through unchanged; nothing here limits its range.
     */
    public int vibrate;

    public GiftAttachment() {
        super(CustomAttachmentType.gift);
    }

    /**
     * Returns the animateUrl field, which packData writes under the key animateUrl.
     */
    public String getAminateUrl() {
        return animateUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getBackYd() {
        return backYd;
    }

    public String getBatter() {
        return batter;
    }

    public String getGiftAnimateList() {
        return giftAnimateList;
    }

    public String getGiftIcon() {
        return giftIcon;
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

    public int getGiftRecordId() {
        return giftRecordId;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getNamingContent() {
        return namingContent;
    }

    public int getSubType() {
        return subType;
    }

    public int getVibrate() {
        return vibrate;
    }

    /**
     * Example: giftId 5 and giftNum 3 are stored as 5 and 3 under the keys giftId and giftNum, and
     * parseData reads those same keys to restore them; renaming a key on only one side breaks the
     * round trip.
     */
    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("subType", subType);
        data.put("giftId", giftId);
        data.put("giftRecordId", giftRecordId);
        data.put("giftIcon", giftIcon);
        data.put("giftName", giftName);
        data.put("animateUrl", animateUrl);
        data.put("giftNum", giftNum);
        data.put("batter", batter);
        data.put("avatarUrl", avatarUrl);
        data.put("giftType", giftType);
        data.put("giftAnimateList", giftAnimateList);
        data.put("backYd", backYd);
        data.put("namingContent", namingContent);
        data.put("vibrate", vibrate);
        return data;
    }

    /**
     * Each int field goes through getIntValue and each text field through getString, matching the
     * types packData stored, so backYd and vibrate come back as ints and namingContent as a
     * String.
     */
    @Override
    public void parseData(JSONObject data) {
        subType = getIntValue(data, "subType");
        giftId = getIntValue(data, "giftId");
        giftRecordId = getIntValue(data, "giftRecordId");
        giftIcon = getString(data, "giftIcon");
        giftName = getString(data, "giftName");
        animateUrl = getString(data, "animateUrl");
        giftNum = getIntValue(data, "giftNum");
        batter = getString(data, "batter");
        avatarUrl = getString(data, "avatarUrl");
        giftType = getIntValue(data, "giftType");
        giftAnimateList = getString(data, "giftAnimateList");
        backYd = getIntValue(data, "backYd");
        namingContent = getString(data, "namingContent");
        vibrate = getIntValue(data, "vibrate");
    }

    public void setAminateUrl(String aminateUrl) {
        this.animateUrl = aminateUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBackYd(int backYd) {
        this.backYd = backYd;
    }

    public void setBatter(String batter) {
        this.batter = batter;
    }

    public void setGiftAnimateList(String giftAnimateList) {
        this.giftAnimateList = giftAnimateList;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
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

    public void setGiftRecordId(int giftRecordId) {
        this.giftRecordId = giftRecordId;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setNamingContent(String namingContent) {
        this.namingContent = namingContent;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setVibrate(int vibrate) {
        this.vibrate = vibrate;
    }
}
