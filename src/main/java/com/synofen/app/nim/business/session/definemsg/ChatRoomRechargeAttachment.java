/*
 * Holds a type-102 chat-room message about a recharge: the user's id, nickname, avatar, loyalty
 * level and royal icon, the amount, a fake marker and a secrecy flag. packData and parseData use
 * the same nine JSON keys. An instance packed by CustomAttachment.toJson is therefore rebuilt by
 * CustomAttachParser.parse, which picks this class for msgType 102.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class ChatRoomRechargeAttachment extends CustomAttachment {
    /**
     * An int rather than a boolean on the wire; it is copied as sent, and parseData leaves 0 when
     * the key is absent.
     */
    public int isFake;
    public int rechargeYdAmt;
    public boolean secrecyFloatingScreen;
    public int subType;
    public int uid;
    public String userAvatar;
    public int userLoyalLevel;
    public String userNick;
    public String userRoyalIconNew;

    public ChatRoomRechargeAttachment() {
        // Must match case 102 in CustomAttachParser.parse, or the packed message would not parse
        // back into this class.
        super(102);
    }

    public int getIsFake() {
        return this.isFake;
    }

    public int getRechargeYdAmt() {
        return this.rechargeYdAmt;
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

    public void setIsFake(int isFake) {
        this.isFake = isFake;
    }

    public void setRechargeYdAmt(int rechargeYdAmt) {
        this.rechargeYdAmt = rechargeYdAmt;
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
        // Key names here must stay identical to those read in parseData; userRoyalIconNew keeps
        // its field name as the key even though the accessors drop the suffix.
        JSONObject data = new JSONObject();
        data.put("subType", (Object) Integer.valueOf(this.subType));
        data.put("rechargeYdAmt", (Object) Integer.valueOf(this.rechargeYdAmt));
        data.put("userLoyalLevel", (Object) Integer.valueOf(this.userLoyalLevel));
        data.put("userNick", (Object) this.userNick);
        data.put("userAvatar", (Object) this.userAvatar);
        data.put("userRoyalIconNew", (Object) this.userRoyalIconNew);
        data.put("isFake", (Object) Integer.valueOf(this.isFake));
        data.put("uid", (Object) Integer.valueOf(this.uid));
        data.put("secrecyFloatingScreen", (Object) Boolean.valueOf(this.secrecyFloatingScreen));
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // An absent key yields 0 for ints, null for strings and false for the flag; a value such
        // as "12.5x" for rechargeYdAmt fails conversion and also becomes 0.
        this.subType = getIntValue(data, "subType");
        this.rechargeYdAmt = getIntValue(data, "rechargeYdAmt");
        this.userLoyalLevel = getIntValue(data, "userLoyalLevel");
        this.userNick = getString(data, "userNick");
        this.userAvatar = getString(data, "userAvatar");
        this.userRoyalIconNew = getString(data, "userRoyalIconNew");
        this.isFake = getIntValue(data, "isFake");
        this.uid = getIntValue(data, "uid");
        // The helper always hands back a non-null Boolean, so unboxing here does not throw.
        this.secrecyFloatingScreen = getBoolean(data, "secrecyFloatingScreen").booleanValue();
    }
}
