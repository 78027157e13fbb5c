/*
 * Holds one global danmu entry that can describe a user, a model, a gift, a recipient, party rooms
 * and display levels at once; it has no constructor, so it is filled field by field. Most getters
 * return the stored value, but a few reshape it on read: getModelAvatar and getGiftPic add a URL
 * prefix from AppPrefs, getLuckyGiftName, getGiftName and getToUserNick turn null or empty into an
 * empty string, and getBatchNum never returns less than 1. Because the fields are public, code
 * that reads them directly bypasses these defaults and prefixes.
 */
package com.synofen.app.bean.clazz;

import android.text.TextUtils;

import user.session.AppPrefs;

/**
 * 全局弹幕
 * */
public class GlobalDanmuBean {
    public String userAvatar;
    public int isFake;

    public String userNick;
    public int uid;

    public String modelAvatar;
    public String modelNick;

    public String floatContent;
    public int mid;

    public int type;//展示弹幕类型
    public int subtype;//展示子类型、弹幕流内容id

    public boolean secrecyFloatingScreen;
    public String luckyGiftName;

    public int rechargeYdAmt;
    public int userLoyalLevel;
    public String userRoyalIcon;
    public boolean isRich;

    public String giftPic;
    /**
     * giftNum has no lower bound, unlike batchNum below, so an unset value reads as 0.
     */
    public int giftNum;
    public int batchNum;

    /**
     * worldGift is an int, not a boolean, and its getter returns it as stored.
     */
    public int worldGift;
    public String giftName;
    public int giftId;

    public int toUid;
    public String toUserNick;
    public String toUserAvatar;

    /**
     * activityType and partyRoomId are plain ints with no defaulting; an unset value reads as 0.
     */
    public int activityType;
    public int partyRoomId;//派对id

    /**
     * Both list fields below are single Strings stored unsplit; this class does not parse them
     * into ids.
     */
    public String partyRoomIdList;//多个房间号
    public String toUidList;//多个主播

    public int starLevel;//明星等级
    public String relateContent;//跟随内容
    public String giftAnimate;//跟随内容礼物动画
    public int danmuLevel;//弹幕流礼物等级

    public int operateType;

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getIsFake() {
        return isFake;
    }

    public void setIsFake(int isFake) {
        this.isFake = isFake;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getModelAvatar() {
        // Adds the background prefix from AppPrefs, not the picture prefix that getGiftPic uses,
        // so modelAvatar must hold an unprefixed path. Passing this result back to setModelAvatar
        // would prefix it twice.
        return AppPrefs.getYmUrlPrefixBg() + modelAvatar;
    }

    public void setModelAvatar(String modelAvatar) {
        this.modelAvatar = modelAvatar;
    }

    public String getModelNick() {
        return modelNick;
    }

    public void setModelNick(String modelNick) {
        this.modelNick = modelNick;
    }

    public String getFloatContent() {
        return floatContent;
    }

    public void setFloatContent(String floatContent) {
        this.floatContent = floatContent;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public boolean isSecrecyFloatingScreen() {
        return secrecyFloatingScreen;
    }

    public void setSecrecyFloatingScreen(boolean secrecyFloatingScreen) {
        this.secrecyFloatingScreen = secrecyFloatingScreen;
    }

    public String getLuckyGiftName() {
        // TextUtils.isEmpty covers both null and a zero-length string, so callers can append the
        // result without a null check. Any other text, even spaces alone, is returned unchanged.
        if(TextUtils.isEmpty(luckyGiftName)){
            return "";
        }
        return luckyGiftName;
    }

    public void setLuckyGiftName(String luckyGiftName) {
        this.luckyGiftName = luckyGiftName;
    }

    public int getRechargeYdAmt() {
        return rechargeYdAmt;
    }

    public void setRechargeYdAmt(int rechargeYdAmt) {
        this.rechargeYdAmt = rechargeYdAmt;
    }

    public int getUserLoyalLevel() {
        return userLoyalLevel;
    }

    public void setUserLoyalLevel(int userLoyalLevel) {
        this.userLoyalLevel = userLoyalLevel;
    }

    public String getUserRoyalIcon() {
        return userRoyalIcon;
    }

    public void setUserRoyalIcon(String userRoyalIcon) {
        this.userRoyalIcon = userRoyalIcon;
    }

    public boolean isRich() {
        return isRich;
    }

    public void setRich(boolean rich) {
        isRich = rich;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public String getGiftPic() {
        // Adds the picture prefix on every call. Other image fields such as userAvatar,
        // toUserAvatar and userRoyalIcon come back exactly as stored.
        return AppPrefs.getYmUrlPrefixPic() + giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getBatchNum() {
        // Treats zero or a negative value as one batch: a stored 0 or -3 returns 1, while 5
        // returns 5. setBatchNum still stores the raw value.
        if(batchNum<=0){
            return 1;
        }
        return batchNum;
    }

    public void setBatchNum(int batchNum) {
        this.batchNum = batchNum;
    }

    public int getWorldGift() {
        return worldGift;
    }

    public void setWorldGift(int worldGift) {
        this.worldGift = worldGift;
    }

    public String getGiftName() {
        // Same empty-string default as getLuckyGiftName: null or "" returns "".
        if(TextUtils.isEmpty(giftName)){
            return "";
        }
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public String getToUserNick() {
        // Returns "" for a null or empty nickname so display code can concatenate it directly.
        // toUserAvatar next to it gets no such default and returns null if it was never set.
        if(TextUtils.isEmpty(toUserNick)){
            return "";
        }
        return toUserNick;
    }

    public void setToUserNick(String toUserNick) {
        this.toUserNick = toUserNick;
    }

    public String getToUserAvatar() {
        return toUserAvatar;
    }

    public void setToUserAvatar(String toUserAvatar) {
        this.toUserAvatar = toUserAvatar;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getPartyRoomId() {
        return partyRoomId;
    }

    public void setPartyRoomId(int partyRoomId) {
        this.partyRoomId = partyRoomId;
    }

    public String getPartyRoomIdList() {
        return partyRoomIdList;
    }

    public void setPartyRoomIdList(String partyRoomIdList) {
        this.partyRoomIdList = partyRoomIdList;
    }

    public String getToUidList() {
        return toUidList;
    }

    public void setToUidList(String toUidList) {
        this.toUidList = toUidList;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getRelateContent() {
        return relateContent;
    }

    public void setRelateContent(String relateContent) {
        this.relateContent = relateContent;
    }

    public String getGiftAnimate() {
        return giftAnimate;
    }

    public void setGiftAnimate(String giftAnimate) {
        this.giftAnimate = giftAnimate;
    }

    public int getDanmuLevel() {
        return danmuLevel;
    }

    public void setDanmuLevel(int danmuLevel) {
        this.danmuLevel = danmuLevel;
    }
}
