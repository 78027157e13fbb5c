/*
 * Holds a type-104 chat-room message with a sub type, an amount given, and the sender's nickname,
 * avatar and loyalty level; it carries no uid. packData and parseData share the same five keys, so
 * the pair round-trips through CustomAttachParser.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class ChatRoomRewardAttachment extends CustomAttachment {
    public int giveYdAmt;
    public int subType;
    public String userAvatar;
    public int userLoyalLevel;
    public String userNick;

    public ChatRoomRewardAttachment() {
        // Ties this class to case 104 in CustomAttachParser.parse.
        super(104);
    }

    public int getGiveYdAmt() {
        return this.giveYdAmt;
    }

    public int getSubType() {
        return this.subType;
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

    public void setGiveYdAmt(int giveYdAmt) {
        this.giveYdAmt = giveYdAmt;
    }

    public void setSubType(int subType) {
        this.subType = subType;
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

    @Override
    public JSONObject packData() {
        // Written in the same key order as parseData reads them, though JSON lookup does not
        // depend on order.
        JSONObject data = new JSONObject();
        data.put("subType", (Object) Integer.valueOf(this.subType));
        data.put("userLoyalLevel", (Object) Integer.valueOf(this.userLoyalLevel));
        data.put("giveYdAmt", (Object) Integer.valueOf(this.giveYdAmt));
        data.put("userNick", (Object) this.userNick);
        data.put("userAvatar", (Object) this.userAvatar);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // For data {"giveYdAmt":50}, giveYdAmt is 50, subType and userLoyalLevel fall to 0 and
        // both strings stay null.
        this.subType = getIntValue(data, "subType");
        this.userLoyalLevel = getIntValue(data, "userLoyalLevel");
        this.giveYdAmt = getIntValue(data, "giveYdAmt");
        this.userNick = getString(data, "userNick");
        this.userAvatar = getString(data, "userAvatar");
    }
}
