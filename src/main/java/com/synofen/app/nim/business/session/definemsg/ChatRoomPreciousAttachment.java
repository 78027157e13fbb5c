/*
 * Holds a type-117 chat-room message about a user in a party room. It carries ids, nickname,
 * avatar, loyalty level, royal icon, description, activity and sub types, related content and two
 * flags. packData writes all thirteen fields under fixed JSON keys, and parseData reads the same
 * thirteen keys back, so an instance survives the envelope that CustomAttachParser builds and
 * unpacks. The parser creates this class when msgType is 117 and fills it through fromJson, which
 * calls parseData. The public fields, getters and setters all act on the same state.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class ChatRoomPreciousAttachment extends CustomAttachment {
    public int activityType;
    public String desc;
    public int partyRoomId;
    /**
     * Kept as one string and copied to and from JSON unchanged; nothing in this class splits it
     * into separate ids.
     */
    public String partyRoomIdList;
    public int subType;
    public int uid;
    public String userAvatar;
    public int userLoyalLevel;
    public String userNick;
    /**
     * Serialized under the key "userRoyalIconNew" although its accessors are getUserRoyalIcon and
     * setUserRoyalIcon; the JSON keys are string literals, so renaming the field or accessors
     * leaves the wire format alone.
     */
    public String userRoyalIconNew;
    /**
     * The JSON key uses exactly this field's spelling in both packData and parseData, and the two
     * must keep agreeing with the sender's key.
     */
    public boolean isInnnerStaff;
    public boolean secrecyFloatingScreen;
    public String relateContent;

    public ChatRoomPreciousAttachment() {
        // The code 117 must equal the case in CustomAttachParser.parse that builds this class;
        // with a mismatch, a packed message would come back as another attachment type or as null.
        super(117);
    }

    public int getActivityType() {
        return this.activityType;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getPartyRoomId() {
        return this.partyRoomId;
    }

    public String getPartyRoomIdList() {
        return this.partyRoomIdList;
    }

    public String getRelateContent() {
        return this.relateContent;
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

    public boolean isInnnerStaff() {
        return this.isInnnerStaff;
    }

    public boolean isSecrecyFloatingScreen() {
        return this.secrecyFloatingScreen;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setInnnerStaff(boolean innnerStaff) {
        this.isInnnerStaff = innnerStaff;
    }

    public void setPartyRoomId(int partyRoomId) {
        this.partyRoomId = partyRoomId;
    }

    public void setPartyRoomIdList(String partyRoomIdList) {
        this.partyRoomIdList = partyRoomIdList;
    }

    public void setRelateContent(String relateContent) {
        this.relateContent = relateContent;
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
        // Ints and booleans are boxed so JSONObject stores them as numbers and true/false; a null
        // string field reads back as null on the other side, because getString yields null whether
        // the key is absent or holds null.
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
        data.put("activityType", (Object) Integer.valueOf(this.activityType));
        data.put("partyRoomIdList", (Object) this.partyRoomIdList);
        data.put("isInnnerStaff", (Object) Boolean.valueOf(this.isInnnerStaff));
        data.put("relateContent", (Object) this.relateContent);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // Missing or unconvertible values fall back through the inherited helpers. For
        // {"subType":3,"uid":"abc"}, subType becomes 3, and uid becomes 0 because the conversion
        // throws and getIntValue catches it. Every other int is 0, each string is null and both
        // flags are false.
        this.subType = getIntValue(data, "subType");
        this.userLoyalLevel = getIntValue(data, "userLoyalLevel");
        this.userRoyalIconNew = getString(data, "userRoyalIconNew");
        this.userNick = getString(data, "userNick");
        this.userAvatar = getString(data, "userAvatar");
        this.partyRoomId = getIntValue(data, "partyRoomId");
        this.uid = getIntValue(data, "uid");
        this.desc = getString(data, "desc");
        // getBoolean never returns null, so this unboxing cannot throw even when the key is
        // missing.
        this.secrecyFloatingScreen = getBoolean(data, "secrecyFloatingScreen").booleanValue();
        this.activityType = getIntValue(data, "activityType");
        this.partyRoomIdList = getString(data, "partyRoomIdList");
        this.isInnnerStaff = getBoolean(data, "isInnnerStaff").booleanValue();
        this.relateContent = getString(data, "relateContent");
    }
}
