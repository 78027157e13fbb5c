/*
 * Bundles the details of one received gift: its ids, icon, name, animation URL and count, the
 * avatar, the gift type, an animation list string, the naming text, and the values batter, backYd
 * and vibrate. These are kept in public fields with matching getters and setters.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <GiftReceiveEvent>
 */
public class GiftReceiveEvent {

    /**
     * 礼物消息类型
     */
    public int subType;
    /**
     * 礼物id
     */
    public int giftId;
    /**
     * 礼物记录id
     */
    public int giftRecordId;
    /**
     * 礼物图标
     */
    public String giftIcon;
    /**
     * 礼物名
     */
    public String giftName;
    /**
     * 礼物动画地址
     */
    public String aminateUrl;
    /**
     * 几个
     */
    public int giftNum;
    /**
     * batter is a String, while the neighbouring giftNum is an int, so their types keep these two
     * from being swapped by mistake.
     */
    public String batter;
    /**
     * 头像
     */
    public String avatarUrl;
    /**
     * 礼物类型
     */
    public int giftType;
    /**
     * 礼物集合
     */
    public String giftAnimateList;
    /**
     * backYd and vibrate are plain ints, stored exactly as passed with no range check.
     */
    public int backYd;
    /**
     * 命名内容
     */
    public String namingContent;
    public int vibrate;

    /**
     * The fourteen positional arguments follow field order. Several neighbours share a type:
     * subType, giftId and giftRecordId are all ints, and giftIcon, giftName and aminateUrl are all
     * Strings. A misordered call therefore compiles and silently mislabels values.
     */
    public GiftReceiveEvent(int subType, int giftId, int giftRecordId, String giftIcon, String giftName, String aminateUrl, int giftNum, String batter, String avatarUrl, int giftType, String giftAnimateList, int backYd, String namingContent, int vibrate) {
        this.subType = subType;
        this.giftId = giftId;
        this.giftRecordId = giftRecordId;
        this.giftIcon = giftIcon;
        this.giftName = giftName;
        this.aminateUrl = aminateUrl;
        this.giftNum = giftNum;
        this.batter = batter;
        this.avatarUrl = avatarUrl;
        this.giftType = giftType;
        this.giftAnimateList = giftAnimateList;
        this.backYd = backYd;
        this.namingContent = namingContent;
        this.vibrate = vibrate;
    }

    /**
     * Getters return stored values untouched, so null Strings from the constructor reach readers
     * as null.
     */
    public String getAminateUrl() {
        return aminateUrl;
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
     * Setters overwrite a field in place with no validation, the same as assigning the public
     * field.
     */
    public void setAminateUrl(String aminateUrl) {
        this.aminateUrl = aminateUrl;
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
