/*
 * Holds ten fields in a CustomAttachment built with the value 124: a subType, a userLoyalLevel, a
 * royal icon, a nickname, an avatar, a partyRoomId, a uid, a desc, a giftPic and a secrecy flag.
 * packData writes all ten under keys equal to their field names, and parseData reads the same ten
 * keys back. getGiftPic is the one accessor that does more than return a field: it joins the
 * stored picture value to a prefix read from AppPrefs.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

import user.session.AppPrefs;

public class SmashEggAttachment extends CustomAttachment {
    public String desc;
    public String giftPic;
    public int partyRoomId;
    public boolean secrecyFloatingScreen;
    public int subType;
    public int uid;
    public String userAvatar;
    public int userLoyalLevel;
    public String userNick;
    /**
     * The field and its JSON key end in New, but getUserRoyalIcon and setUserRoyalIcon drop that
     * suffix; code that builds the JSON by hand must use the key userRoyalIconNew.
     */
    public String userRoyalIconNew;

    public SmashEggAttachment() {
        super(124);
    }

    public String getDesc() {
        return this.desc;
    }

    // giftPic holds a relative path; prepend the picture URL prefix
    public String getGiftPic() {
        // The prefix is fetched from AppPrefs on every call rather than stored. String
        // concatenation turns a null giftPic into the prefix followed by the text null. The
        // prefixed result should not be passed back into setGiftPic, because the next call would
        // prefix it a second time.
        return AppPrefs.getYmUrlPrefixPic() + this.giftPic;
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

    @Override
    public JSONObject packData() {
        JSONObject obj = new JSONObject();
        obj.put("subType", this.subType);
        obj.put("userLoyalLevel", this.userLoyalLevel);
        obj.put("userRoyalIconNew", this.userRoyalIconNew);
        obj.put("userNick", this.userNick);
        obj.put("userAvatar", this.userAvatar);
        obj.put("partyRoomId", this.partyRoomId);
        obj.put("uid", this.uid);
        obj.put("desc", this.desc);
        // packData writes the raw stored value, not the prefixed form, so parsing the result
        // restores giftPic unchanged.
        obj.put("giftPic", this.giftPic);
        obj.put("secrecyFloatingScreen", this.secrecyFloatingScreen);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        this.subType = getIntValue(data, "subType");
        this.userLoyalLevel = getIntValue(data, "userLoyalLevel");
        this.userRoyalIconNew = getString(data, "userRoyalIconNew");
        this.userNick = getString(data, "userNick");
        this.userAvatar = getString(data, "userAvatar");
        this.partyRoomId = getIntValue(data, "partyRoomId");
        this.uid = getIntValue(data, "uid");
        this.desc = getString(data, "desc");
        this.giftPic = getString(data, "giftPic");
        this.secrecyFloatingScreen = getBoolean(data, "secrecyFloatingScreen");
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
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
