/*
 * Custom attachment of type 125 describing a sender: a subtype, the sender's uid, nickname, avatar
 * URL, royal level and icon, recharge amount, a secrecy flag and free text. packData puts all nine
 * fields into a JSONObject under keys named after the fields. parseData restores them from those
 * keys with getIntValue, getString or getBoolean, depending on the field type. Three fields are
 * boxed Integer, so unlike the primitive fields they can hold null.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class ApplyVipAttachment extends CustomAttachment {
    public int subType;
    /**
     * Boxed Integer, so it is null until set or parsed, unlike the int subType, which defaults to
     * 0.
     */
    public Integer fromUid;
    public String fromNickname;
    public String fromAvatarUrl;
    public Integer fromRoyalLevel;
    public String fromRoyalIcon;
    public Integer fromRechargeYdAmount;
    public boolean fromSecrecyFloating;
    public String content;

    public int getSubType() {
        return subType;
    }
    public Integer getFromUid() {
        return fromUid;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public String getFromAvatarUrl() {
        return fromAvatarUrl;
    }

    public Integer getFromRoyalLevel() {
        return fromRoyalLevel;
    }

    public String getFromRoyalIcon() {
        return fromRoyalIcon;
    }

    public Integer getFromRechargeYdAmount() {
        return fromRechargeYdAmount;
    }

    public boolean isFromSecrecyFloating() {
        return fromSecrecyFloating;
    }

    public String getContent() {
        return content;
    }

    public ApplyVipAttachment() {
        // Type code 125 for CustomAttachment; it must stay unique among the attachment codes,
        // alongside 6, 9, 12 and 13 here.
        super(125);
    }

    @Override
    public JSONObject packData() {
        JSONObject params = new JSONObject();

        params.put("subType", subType);
        // Boxed fields go in as they are, so a null fromUid, fromRoyalLevel or
        // fromRechargeYdAmount is put as a null value.
        params.put("fromUid", fromUid);
        params.put("fromNickname", fromNickname);
        params.put("fromAvatarUrl", fromAvatarUrl);
        params.put("fromRoyalLevel", fromRoyalLevel);
        params.put("fromRoyalIcon", fromRoyalIcon);
        params.put("fromRechargeYdAmount", fromRechargeYdAmount);
        params.put("fromSecrecyFloating", fromSecrecyFloating);
        params.put("content", content);

        return params;
    }

    @Override
    public void parseData(JSONObject data) {

        this.subType = getIntValue(data,"subType");
        // The three Integer fields are filled by the same getIntValue helper that fills the
        // primitive subType.
        this.fromUid = getIntValue(data,"fromUid");
        this.fromNickname = getString(data,"fromNickname");
        this.fromAvatarUrl = getString(data,"fromAvatarUrl");
        this.fromRoyalLevel = getIntValue(data,"fromRoyalLevel");
        this.fromRoyalIcon = getString(data,"fromRoyalIcon");
        this.fromRechargeYdAmount = getIntValue(data,"fromRechargeYdAmount");
        // The boolean flag is the only field read with getBoolean, and its key must match the one
        // packData writes.
        this.fromSecrecyFloating = getBoolean(data,"fromSecrecyFloating");
        this.content = getString(data,"content");
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
    public void setFromUid(Integer fromUid) {
        this.fromUid = fromUid;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public void setFromAvatarUrl(String fromAvatarUrl) {
        this.fromAvatarUrl = fromAvatarUrl;
    }

    public void setFromRoyalLevel(Integer fromRoyalLevel) {
        this.fromRoyalLevel = fromRoyalLevel;
    }

    public void setFromRoyalIcon(String fromRoyalIcon) {
        this.fromRoyalIcon = fromRoyalIcon;
    }

    public void setFromRechargeYdAmount(Integer fromRechargeYdAmount) {
        this.fromRechargeYdAmount = fromRechargeYdAmount;
    }

    public void setFromSecrecyFloating(boolean fromSecrecyFloating) {
        this.fromSecrecyFloating = fromSecrecyFloating;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
