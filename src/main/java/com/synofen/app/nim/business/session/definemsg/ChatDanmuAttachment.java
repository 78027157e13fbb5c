/*
 * Carries the fields of one custom message and converts them to and from a fastjson JSONObject.
 * packData writes the nine fields under keys identical to their names, and parseData reads the
 * same nine keys back through the helpers inherited from CustomAttachment. The two key lists must
 * change together, or a field silently drops out of the round trip.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

/**
 * 发送弹幕
 */

public class ChatDanmuAttachment extends CustomAttachment {
    public int subType;            // 消息类型
    public String emojiUrl;            // 表情
    public String honorTitle;            // 称号图片
    public String fensGroupName;            // 粉丝团名称
    public String fensGroupIcon;            // 粉丝团图标
    public int levelValue;            // 等级
    public int fensGroupState;            // 粉丝团状态
    public String fromName;            // 发送者的用户昵称
    public int toUid;            // 接收者id

    /**
     * Passes the fixed value 27 to the CustomAttachment constructor for every instance. subType is
     * a separate field that starts at 0 until it is set or parsed.
     */
    public ChatDanmuAttachment() {
        super(27);
    }

    public String getEmojiUrl() {
        return emojiUrl;
    }

    public String getFensGroupIcon() {
        return fensGroupIcon;
    }

    public String getFensGroupName() {
        return fensGroupName;
    }

    public int getFensGroupState() {
        return fensGroupState;
    }

    public String getFromName() {
        return fromName;
    }

    public String getHonorTitle() {
        return honorTitle;
    }

    public int getLevelValue() {
        return levelValue;
    }

    public int getSubType() {
        return subType;
    }

    public int getToUid() {
        return toUid;
    }

    /**
     * Returns a new JSONObject on each call. Null String fields are stored as null entries and
     * unset ints as 0; for example, a fresh instance packs toUid as 0.
     */
    @Override
    public JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("subType", subType);
        object.put("emojiUrl", emojiUrl);
        object.put("honorTitle", honorTitle);
        object.put("fensGroupName", fensGroupName);
        object.put("fensGroupIcon", fensGroupIcon);
        object.put("levelValue", levelValue);
        object.put("fensGroupState", fensGroupState);
        object.put("fromName", fromName);
        object.put("toUid", toUid);
        return object;
    }

    /**
     * Overwrites all nine fields from data without merging. A field missing from the payload takes
     * whatever the inherited helper returns for an absent key, rather than keeping its earlier
     * value.
     */
    @Override
    public void parseData(JSONObject data) {
        subType = getIntValue(data,"subType");
        emojiUrl = getString(data, "emojiUrl");
        honorTitle = getString(data, "honorTitle");
        fensGroupName = getString(data, "fensGroupName");
        fensGroupIcon = getString(data, "fensGroupIcon");
        levelValue = getIntValue(data, "levelValue");
        fensGroupState = getIntValue(data, "fensGroupState");
        fromName = getString(data, "fromName");
        toUid = getIntValue(data,"toUid");
    }

    public void setEmojiUrl(String emojiUrl) {
        this.emojiUrl = emojiUrl;
    }

    public void setFensGroupIcon(String fensGroupIcon) {
        this.fensGroupIcon = fensGroupIcon;
    }

    public void setFensGroupName(String fensGroupName) {
        this.fensGroupName = fensGroupName;
    }

    public void setFensGroupState(int fensGroupState) {
        this.fensGroupState = fensGroupState;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setHonorTitle(String honorTitle) {
        this.honorTitle = honorTitle;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }
}
