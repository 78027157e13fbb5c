/*
 * Holds a type-110 chat-room message naming a user and a party room: uid, nickname, avatar,
 * loyalty level, royal icon, description, sub type and a secrecy flag. Its nine JSON keys are a
 * subset of those used by the type-117 attachment. packData and parseData list the same keys, so
 * values survive a trip through CustomAttachParser, which selects this class for msgType 110.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class ChatRoomTurntableAttachment extends CustomAttachment {
    public String desc;
    public int partyRoomId;
    public boolean secrecyFloatingScreen;
    public int subType;
    public int uid;
    public String userAvatar;
    public int userLoyalLevel;
    public String userNick;
    public String userRoyalIconNew;

    public ChatRoomTurntableAttachment() {
        // Must equal case 110 in CustomAttachParser.parse for packed messages to come back as this
        // class.
        super(110);
    }

    public String getDesc() {
        return this.desc;
    }

    public int getPartyRoomId() {
        return this.partyRoomId;
    }

    public int getSubType() {
        return this.subType;
    }

    public int getUid() {
        return this.uid;
    }

    public String getUserAvatar() {
        return this.userAvatar;
    }

    public int getUserLoyalLevel() {
        return this.userLoyalLevel;
    }

    public String getUserNick() {
        return this.userNick;
    }

    public String getUserRoyalIcon() {
        return this.userRoyalIconNew;
    }

    public boolean isSecrecyFloatingScreen() {
        return this.secrecyFloatingScreen;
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

    @Override
    public JSONObject packData() {
        // The royal icon is stored under "userRoyalIconNew", matching the field and parseData
        // rather than the accessor names.
        JSONObject data = new JSONObject();
        data.put("subType", (Object) Integer.valueOf(this.subType));
        data.put("userLoyalLevel", (Object) Integer.valueOf(this.userLoyalLevel));
        data.put("userRoyalIconNew", (Object) this.userRoyalIconNew);
        data.put("userNick", (Object) this.userNick);
        data.put("userAvatar", (Object) this.userAvatar);
        data.put("partyRoomId", (Object) Integer.valueOf(this.partyRoomId));
        data.put("uid", (Object) Integer.valueOf(this.uid));
        data.put("desc", (Object) this.desc);
        data.put("secrecyFloatingScreen", (Object) Boolean.valueOf(this.secrecyFloatingScreen));
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // Absent int keys give 0 and absent strings give null; for {"partyRoomId":8,"desc":"win"}
        // only those two fields are set, the rest take those defaults, and the flag is false.
        this.subType = getIntValue(data, "subType");
        this.userLoyalLevel = getIntValue(data, "userLoyalLevel");
        this.userRoyalIconNew = getString(data, "userRoyalIconNew");
        this.userNick = getString(data, "userNick");
        this.userAvatar = getString(data, "userAvatar");
        this.partyRoomId = getIntValue(data, "partyRoomId");
        this.uid = getIntValue(data, "uid");
        this.desc = getString(data, "desc");
        // The helper returns a non-null Boolean, so unboxing here does not throw.
        this.secrecyFloatingScreen = getBoolean(data, "secrecyFloatingScreen").booleanValue();
    }
}
