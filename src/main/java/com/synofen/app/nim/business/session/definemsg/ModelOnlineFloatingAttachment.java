/*
 * Holds sender details for a CustomAttachment built with the value 121: a subType, the sender's
 * uid, mid, nickname, avatar URL, star and royal levels, royal icon, and a content string.
 * packData copies all nine fields into a JSONObject under keys equal to the field names. parseData
 * reads the same nine keys back, reading numbers through getIntValue and text through getString. A
 * field added later must go into both methods under one key, or it will not survive a
 * pack-then-parse round trip.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class ModelOnlineFloatingAttachment extends CustomAttachment {
    public String content;
    public String fromAvatarUrl;
    /**
     * The sender's number fields are boxed Integers, so they are null on a fresh instance until
     * parseData or a setter runs, while the primitive subType starts at 0.
     */
    public Integer fromMid;
    public String fromNickname;
    public String fromRoyalIcon;
    public Integer fromRoyalLevel;
    public Integer fromStarLevel;
    public Integer fromUid;
    public int subType;

    public ModelOnlineFloatingAttachment() {
        super(121);
    }

    public String getContent() {
        return this.content;
    }

    public String getFromAvatarUrl() {
        return this.fromAvatarUrl;
    }

    public Integer getFromMid() {
        return this.fromMid;
    }

    public String getFromNickname() {
        return this.fromNickname;
    }

    public String getFromRoyalIcon() {
        return this.fromRoyalIcon;
    }

    public Integer getFromRoyalLevel() {
        return this.fromRoyalLevel;
    }

    public Integer getFromStarLevel() {
        return this.fromStarLevel;
    }


    public Integer getFromUid() {
        return this.fromUid;
    }

    public int getSubType() {
        return this.subType;
    }

    @Override
    public JSONObject packData() {
        JSONObject obj = new JSONObject();
        // Each of the nine fields is put whatever its value; no field is skipped when it is unset.
        obj.put("subType", this.subType);
        obj.put("fromUid", this.fromUid);
        obj.put("fromMid", this.fromMid);
        obj.put("fromNickname", this.fromNickname);
        obj.put("fromAvatarUrl", this.fromAvatarUrl);
        obj.put("fromStarLevel", this.fromStarLevel);
        obj.put("fromRoyalLevel", this.fromRoyalLevel);
        obj.put("fromRoyalIcon", this.fromRoyalIcon);
        obj.put("content", this.content);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        this.subType = getIntValue(data, "subType");
        // The four boxed number fields are read with the same getIntValue helper as the primitive
        // subType.
        this.fromUid = getIntValue(data, "fromUid");
        this.fromMid = getIntValue(data, "fromMid");
        this.fromNickname = getString(data, "fromNickname");
        this.fromAvatarUrl = getString(data, "fromAvatarUrl");
        this.fromStarLevel = getIntValue(data, "fromStarLevel");
        this.fromRoyalLevel = getIntValue(data, "fromRoyalLevel");
        this.fromRoyalIcon = getString(data, "fromRoyalIcon");
        this.content = getString(data, "content");
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromAvatarUrl(String fromAvatarUrl) {
        this.fromAvatarUrl = fromAvatarUrl;
    }

    public void setFromMid(Integer fromMid) {
        this.fromMid = fromMid;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public void setFromRoyalIcon(String fromRoyalIcon) {
        this.fromRoyalIcon = fromRoyalIcon;
    }

    public void setFromRoyalLevel(Integer fromRoyalLevel) {
        this.fromRoyalLevel = fromRoyalLevel;
    }

    public void setFromStarLevel(Integer fromStarLevel) {
        this.fromStarLevel = fromStarLevel;
    }

    public void setFromUid(Integer fromUid) {
        this.fromUid = fromUid;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
