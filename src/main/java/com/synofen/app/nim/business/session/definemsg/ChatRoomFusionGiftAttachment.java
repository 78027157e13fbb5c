/*
 * Carries a room fusion-gift push as a chat-room custom attachment with type code 116. The payload
 * is the sender's uid, nick, avatar, loyal level and royal icon, plus the party room id, a
 * description and a floating-screen flag. packData flattens the nine public fields into a
 * JSONObject, and parseData fills the same nine fields back from one using identical key strings.
 * A key renamed on one side must therefore be renamed on the other. The getters and setters only
 * read and write these public fields, which callers can also change directly.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

/**
 * 房间融合礼物推送
 */
public class ChatRoomFusionGiftAttachment extends CustomAttachment {

    public String desc;
    public int partyRoomId;
    public boolean secrecyFloatingScreen;//是否屏蔽浮屏
    public int subType;
    public int uid;
    public String userAvatar;
    public int userLoyalLevel;
    public String userNick;
    public String userRoyalIconNew;

    public ChatRoomFusionGiftAttachment() {
        // Every instance hands this fixed code to CustomAttachment whatever its fields hold, so
        // two attachment classes with the same layout are still told apart by this number.
        super(116);//自定义消息类型
    }

    public String getDesc() {
        return desc;
    }

    public int getPartyRoomId() {
        return partyRoomId;
    }

    public int getSubType() {
        return subType;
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

    /**
     * The accessor drops the New suffix, but packData and parseData use the key
     * "userRoyalIconNew", so the wire name follows the field, not this getter.
     */
    public String getUserRoyalIcon() {
        return userRoyalIconNew;
    }

    public boolean isSecrecyFloatingScreen() {
        return secrecyFloatingScreen;
    }

    /**
     * Builds a new JSONObject on every call with one entry per field, nine in all, so changing the
     * returned object does not touch this attachment.
     */
    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("subType", subType);
        data.put("userLoyalLevel", userLoyalLevel);
        data.put("userRoyalIconNew", userRoyalIconNew);
        data.put("userNick", userNick);
        data.put("userAvatar", userAvatar);
        data.put("partyRoomId", partyRoomId);
        data.put("uid", uid);
        data.put("desc", desc);
        data.put("secrecyFloatingScreen", secrecyFloatingScreen);
        return data;
    }

    /**
     * Overwrites all nine fields from the given object by the same keys packData writes. What an
     * absent or mistyped key leaves in a field depends on the CustomAttachment helpers
     * getIntValue, getString and getBoolean.
     */
    @Override
    public void parseData(JSONObject data) {
        subType = getIntValue(data, "subType");
        userLoyalLevel = getIntValue(data, "userLoyalLevel");
        userRoyalIconNew = getString(data, "userRoyalIconNew");
        userNick = getString(data, "userNick");
        userAvatar = getString(data, "userAvatar");
        partyRoomId = getIntValue(data, "partyRoomId");
        uid = getIntValue(data, "uid");
        desc = getString(data, "desc");
        secrecyFloatingScreen = getBoolean(data, "secrecyFloatingScreen");
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPartyRoomId(int partyRoomId) {
        this.partyRoomId = partyRoomId;
    }

    public void setSecrecyFloatingScreen(boolean secrecyFloatingScreen) {
        this.secrecyFloatingScreen = secrecyFloatingScreen;
    }

    public void setSubType(int subType) {
        this.subType = subType;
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

    public void setUserRoyalIcon(String userRoyalIconNew) {
        this.userRoyalIconNew = userRoyalIconNew;
    }
}
