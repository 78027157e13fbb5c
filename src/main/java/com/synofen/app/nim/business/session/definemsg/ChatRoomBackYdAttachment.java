/*
 * Holds nine fields of a chat-room message and converts them to and from a fastjson JSONObject.
 * packData writes each field under a key spelled like the field, and parseData reads the same keys
 * back through the inherited CustomAttachment helpers, so the two methods must be changed
 * together. getUserRoyalIcon and setUserRoyalIcon reach the field userRoyalIconNew, and its JSON
 * key keeps that full name.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class ChatRoomBackYdAttachment extends CustomAttachment {

    public int subType; //消息类型
    public int userLoyalLevel;
    public String userRoyalIconNew;
    public String userNick;
    public String userAvatar;
    public int partyRoomId;
    public int uid;
    public String desc;
    public boolean secrecyFloatingScreen;

    /**
     * Passes the fixed value 118 to the CustomAttachment constructor. subType is a separate field
     * that parseData fills from the payload.
     */
    public ChatRoomBackYdAttachment() {
        super(118);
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

    public String getUserRoyalIcon() {
        return userRoyalIconNew;
    }

    public boolean isSecrecyFloatingScreen() {
        return secrecyFloatingScreen;
    }

    /**
     * Returns a new JSONObject on each call, with unset ints stored as 0 and null Strings as null
     * entries. For example, a fresh instance packs uid as 0 and desc as null.
     */
    @Override
    public JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("subType", subType);
        object.put("userLoyalLevel", userLoyalLevel);
        object.put("userRoyalIconNew", userRoyalIconNew);
        object.put("userNick", userNick);
        object.put("userAvatar", userAvatar);
        object.put("partyRoomId", partyRoomId);
        object.put("uid", uid);
        object.put("desc", desc);
        object.put("secrecyFloatingScreen", secrecyFloatingScreen);
        return object;
    }

    /**
     * Overwrites all nine fields from data, and secrecyFloatingScreen is the only one read with
     * getBoolean.
     */
    @Override
    public void parseData(JSONObject data) {
        subType = getIntValue(data, "subType");
        userLoyalLevel = getIntValue(data, "userLoyalLevel");
        userRoyalIconNew = getString(data, "userRoyalIconNew");
        userNick = getString(data, "userNick");
        userAvatar = getString(data, "userAvatar");
        partyRoomId = getIntValue(data,"partyRoomId");
        uid = getIntValue(data,"uid");
        desc = getString(data,"desc");
        secrecyFloatingScreen = getBoolean(data,"secrecyFloatingScreen");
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

    public void setUserRoyalIcon(String userRoyalIcon) {
        this.userRoyalIconNew = userRoyalIcon;
    }
}
