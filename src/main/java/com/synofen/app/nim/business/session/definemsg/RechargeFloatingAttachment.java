/*
 * Holds sender details for a CustomAttachment built with the value 123: a subType, the sender's
 * uid, nickname, avatar URL, royal level and icon, a recharge amount, a secrecy flag and a content
 * string. packData writes all nine fields into a JSONObject under keys equal to their names.
 * parseData reads the same nine keys back, using getIntValue for numbers, getBoolean for the flag
 * and getString for text. A field added to one method must be added to the other under the same
 * key.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class RechargeFloatingAttachment extends CustomAttachment {
    public String content;
    public String fromAvatarUrl;
    public String fromNickname;
    /**
     * The recharge amount is a boxed Integer like fromUid and fromRoyalLevel, so it is null on a
     * fresh instance, while subType and the secrecy flag are primitives that start at 0 and false.
     */
    public Integer fromRechargeYdAmount;
    public String fromRoyalIcon;
    public Integer fromRoyalLevel;
    public boolean fromSecrecyFloating;
    public Integer fromUid;
    public int subType;

    public RechargeFloatingAttachment() {
        super(123);
    }

    public String getContent() {
        return this.content;
    }

    public String getFromAvatarUrl() {
        return this.fromAvatarUrl;
    }

    public String getFromNickname() {
        return this.fromNickname;
    }

    public Integer getFromRechargeYdAmount() {
        return this.fromRechargeYdAmount;
    }

    public String getFromRoyalIcon() {
        return this.fromRoyalIcon;
    }

    public Integer getFromRoyalLevel() {
        return this.fromRoyalLevel;
    }

    public Integer getFromUid() {
        return this.fromUid;
    }

    public int getSubType() {
        return this.subType;
    }

    public boolean isFromSecrecyFloating() {
        return this.fromSecrecyFloating;
    }

    @Override
    public JSONObject packData() {
        JSONObject obj = new JSONObject();
        obj.put("subType", this.subType);
        obj.put("fromUid", this.fromUid);
        obj.put("fromNickname", this.fromNickname);
        obj.put("fromAvatarUrl", this.fromAvatarUrl);
        obj.put("fromRoyalLevel", this.fromRoyalLevel);
        obj.put("fromRoyalIcon", this.fromRoyalIcon);
        obj.put("fromRechargeYdAmount", this.fromRechargeYdAmount);
        // The secrecy flag is written as a JSON boolean; it is the only field here that parseData
        // reads with getBoolean.
        obj.put("fromSecrecyFloating", this.fromSecrecyFloating);
        obj.put("content", this.content);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        this.subType = getIntValue(data, "subType");
        this.fromUid = getIntValue(data, "fromUid");
        this.fromNickname = getString(data, "fromNickname");
        this.fromAvatarUrl = getString(data, "fromAvatarUrl");
        this.fromRoyalLevel = getIntValue(data, "fromRoyalLevel");
        this.fromRoyalIcon = getString(data, "fromRoyalIcon");
        // The amount is read with getIntValue, so it is treated as a whole number on both sides of
        // the round trip.
        this.fromRechargeYdAmount = getIntValue(data, "fromRechargeYdAmount");
        this.fromSecrecyFloating = getBoolean(data, "fromSecrecyFloating");
        this.content = getString(data, "content");
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromAvatarUrl(String fromAvatarUrl) {
        this.fromAvatarUrl = fromAvatarUrl;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public void setFromRechargeYdAmount(Integer fromRechargeYdAmount) {
        this.fromRechargeYdAmount = fromRechargeYdAmount;
    }

    public void setFromRoyalIcon(String fromRoyalIcon) {
        this.fromRoyalIcon = fromRoyalIcon;
    }

    public void setFromRoyalLevel(Integer fromRoyalLevel) {
        this.fromRoyalLevel = fromRoyalLevel;
    }

    public void setFromSecrecyFloating(boolean fromSecrecyFloating) {
        this.fromSecrecyFloating = fromSecrecyFloating;
    }

    public void setFromUid(Integer fromUid) {
        this.fromUid = fromUid;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
