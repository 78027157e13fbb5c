/*
 * Keeps the 24 fields of one chat-room message and converts them to and from a fastjson
 * JSONObject. packData puts each field under a key spelled like the field, and parseData reads the
 * same keys back through the getIntValue, getString and getBoolean helpers inherited from
 * CustomAttachment, so both methods must be edited together when a field changes. Two accessor
 * pairs are named differently from the data they reach. getUserRoyalIcon and setUserRoyalIcon work
 * on userRoyalIconNew, whose JSON key keeps the New suffix, and setRich writes the field isRich.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

/**
 * 聊天室 - 礼物消息
 */

public class ChatRoom131GiftAttachment extends CustomAttachment {

    public int subType; //消息类型
    public int giftId;
    public int giftNum;
    public int batchNum;// 批次号
    public int userLoyalLevel;
    public String userNick;
    public String toUserNick;
    public String userAvatar;
    public String toUserAvatar;
    public String giftPic;
    /**
     * This field is reached through getUserRoyalIcon and setUserRoyalIcon but is serialized under
     * the key userRoyalIconNew. A search by accessor name and a search by JSON key therefore find
     * different spellings.
     */
    public String userRoyalIconNew;// 财富等级图标
    /**
     * The field name itself carries the is prefix, so the getter isRich() and the JSON key isRich
     * match it, while the setter drops the prefix as setRich.
     */
    public boolean isRich;
    public int partyRoomId;
    public int uid;
    public String luckGiftName;
    public String giftName;
    public int worldGift;
    /**
     * toUid holds a single receiver id, while toUidList carries a separate string. Both are packed
     * independently, and nothing in this class keeps them consistent.
     */
    public int toUid;
    public String giftAminate;
    public String giftAminateMp4;
    public String floatContent;
    /**
     * This is held as one String, not a list, and packData and parseData pass it through
     * unchanged; this class never splits or validates it.
     */
    public String toUidList;
    public boolean secrecyFloatingScreen;
    public int vibrate;

    /**
     * Passes the fixed value 122 to the CustomAttachment constructor for every instance,
     * independent of the subType field.
     */
    public ChatRoom131GiftAttachment() {
        super(122);
    }

    public int getBatchNum() {
        return batchNum;
    }

    public String getFloatContent() {
        return floatContent;
    }

    public String getGiftAminate() {
        return giftAminate;
    }

    public String getGiftAminateMp4() {
        return giftAminateMp4;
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

    public String getLuckGiftName() {
        return luckGiftName;
    }

    public int getPartyRoomId() {
        return partyRoomId;
    }

    public int getSubType() {
        return subType;
    }

    public int getToUid() {
        return toUid;
    }

    public String getToUidList() {
        return toUidList;
    }

    public String getToUserAvatar() {
        return toUserAvatar;
    }

    public String getToUserNick() {
        return toUserNick;
    }

    public int getUid() {
        return uid;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserLoyalLevel() {
        return userLoyalLevel;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserRoyalIcon() {
        return userRoyalIconNew;
    }

    public int getVibrate() {
        return vibrate;
    }

    public int getWorldGift() {
        return worldGift;
    }

    public boolean isRich() {
        return isRich;
    }

    public boolean isSecrecyFloatingScreen() {
        return secrecyFloatingScreen;
    }

    /**
     * Creates a new JSONObject on each call holding the current values, with null Strings kept as
     * null entries. The fields isRich and secrecyFloatingScreen go in as JSON booleans and are
     * read back with getBoolean.
     */
    @Override
    public JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("subType", subType);
        object.put("giftId", giftId);
        object.put("giftNum", giftNum);
        object.put("batchNum", batchNum);
        object.put("userLoyalLevel", userLoyalLevel);
        object.put("userNick", userNick);
        object.put("toUserNick",toUserNick);
        object.put("userAvatar", userAvatar);
        object.put("toUserAvatar",toUserAvatar);
        object.put("giftPic",giftPic);
        object.put("userRoyalIconNew",userRoyalIconNew);
        object.put("isRich",isRich);
        object.put("partyRoomId",partyRoomId);
        object.put("uid",uid);
        object.put("luckGiftName",luckGiftName);
        object.put("giftName", giftName);
        object.put("worldGift",worldGift);
        object.put("toUid",toUid);
        object.put("giftAminate", giftAminate);
        object.put("giftAminateMp4",giftAminateMp4);
        object.put("floatContent", floatContent);
        object.put("toUidList",toUidList);
        object.put("secrecyFloatingScreen",secrecyFloatingScreen);
        object.put("vibrate",vibrate);
        return object;
    }

    /**
     * Replaces every one of the 24 fields from data without checking whether its key is present.
     * For example, a payload lacking vibrate sets vibrate to whatever getIntValue yields for a
     * missing key, not to its previous value.
     */
    @Override
    public void parseData(JSONObject data) {
        subType = getIntValue(data,"subType");
        giftId = getIntValue(data,"giftId");
        giftNum = getIntValue(data, "giftNum");
        batchNum = getIntValue(data, "batchNum");
        userLoyalLevel = getIntValue(data, "userLoyalLevel");
        userNick = getString(data, "userNick");
        toUserNick = getString(data, "toUserNick");
        userAvatar = getString(data, "userAvatar");
        toUserAvatar = getString(data, "toUserAvatar");
        giftPic = getString(data, "giftPic");
        userRoyalIconNew = getString(data, "userRoyalIconNew");
        isRich = getBoolean(data,"isRich");
        partyRoomId = getIntValue(data, "partyRoomId");
        uid = getIntValue(data, "uid");
        luckGiftName = getString(data, "luckGiftName");
        giftName = getString(data, "giftName");
        worldGift = getIntValue(data, "worldGift");
        toUid = getIntValue(data, "toUid");
        giftAminate = getString(data, "giftAminate");
        giftAminateMp4 = getString(data, "giftAminateMp4");
        floatContent = getString(data,"floatContent");
        toUidList = getString(data, "toUidList");
        secrecyFloatingScreen = getBoolean(data, "secrecyFloatingScreen");
        vibrate = getIntValue(data, "vibrate");
    }

    public void setBatchNum(int batchNum) {
        this.batchNum = batchNum;
    }

    public void setFloatContent(String floatContent) {
        this.floatContent = floatContent;
    }

    public void setGiftAminate(String giftAminate) {
        this.giftAminate = giftAminate;
    }

    public void setGiftAminateMp4(String giftAminateMp4) {
        this.giftAminateMp4 = giftAminateMp4;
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

    public void setLuckGiftName(String luckGiftName) {
        this.luckGiftName = luckGiftName;
    }

    public void setPartyRoomId(int partyRoomId) {
        this.partyRoomId = partyRoomId;
    }

    public void setRich(boolean rich) {
        isRich = rich;
    }

    public void setSecrecyFloatingScreen(boolean secrecyFloatingScreen) {
        this.secrecyFloatingScreen = secrecyFloatingScreen;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public void setToUidList(String toUidList) {
        this.toUidList = toUidList;
    }

    public void setToUserAvatar(String toUserAvatar) {
        this.toUserAvatar = toUserAvatar;
    }

    public void setToUserNick(String toUserNick) {
        this.toUserNick = toUserNick;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserLoyalLevel(int userLoyalLevel) {
        this.userLoyalLevel = userLoyalLevel;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    /**
     * Stores into userRoyalIconNew, the field that packData writes under the key userRoyalIconNew.
     */
    public void setUserRoyalIcon(String userRoyalIcon) {
        this.userRoyalIconNew = userRoyalIcon;
    }

    public void setVibrate(int vibrate) {
        this.vibrate = vibrate;
    }

    public void setWorldGift(int worldGift) {
        this.worldGift = worldGift;
    }

}
