/*
 * Models a message exchanged as JSON, with the ids uid and toUid, names, avatar, level and noble
 * icons, an emoji image and custom text, for an attachment created with code 112. parseData copies
 * each key into the matching public field, and packData writes the same twelve keys back into a
 * new JSONObject. The getters for fromName and toNickname turn null or empty into an empty string,
 * while every other getter returns the stored value unchanged.
 */
package com.synofen.app.nim.business.session.definemsg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class VoiceGlobalDanmuAttachment extends CustomAttachment {

    /**
     * emojiUrl and avatarCircle pass through parseData and packData like the other strings, with
     * no check that they hold a usable address.
     */
    public String emojiUrl;
    public String avatarCircle;

    /**
     * The int fields start at 0 and change only through parseData or their setters.
     */
    public int subType;
    public String fromName;
    public String customContent;
    public String toNickname;
    public String fromAvatar;
    public int uid;
    public int toUid;
    public String levelIcon;
    public  int nobleLevel;
    public String nobleIcon;

    public String getEmojiUrl() {
        return emojiUrl;
    }

    public String getAvatarCircle() {
        return avatarCircle;
    }

    public String getCustomContent() {
        return customContent;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so this getter never returns null and
     * callers can display or concatenate the result directly.
     */
    public String getFromName() {
        return TextUtils.isEmpty(fromName)?"":fromName;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public String getNobleIcon() {
        return nobleIcon;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public int getSubType() {
        return subType;
    }

    /**
     * Same null-or-empty rule as getFromName: a null toNickname comes back as "".
     */
    public String getToNickname() {
        return TextUtils.isEmpty(toNickname)?"":toNickname;
    }

    public int getToUid() {
        return toUid;
    }

    public int getUid() {
        return uid;
    }

    public VoiceGlobalDanmuAttachment() {
        super(112);
    }

    @Override
    public void parseData(JSONObject data) {
        subType = getIntValue(data, "subType");
        fromName = getString(data, "fromName");
        customContent = getString(data, "customContent");
        toNickname = getString(data, "toNickname");
        uid = getIntValue(data, "uid");
        toUid = getIntValue(data, "toUid");
        levelIcon = getString(data, "levelIcon");
        nobleIcon = getString(data, "nobleIcon");
        nobleLevel = getIntValue(data, "nobleLevel");
        fromAvatar = getString(data, "fromAvatar");
        fromName = getString(data, "fromName");
        avatarCircle = getString(data, "avatarCircle");
        emojiUrl = getString(data, "emojiUrl");

    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("subType", subType);
        data.put("customContent", customContent);
        // packData uses the raw fields, not the getters, so a null fromName or toNickname is put
        // into the JSON as null rather than turned into "".
        data.put("fromName", fromName);
        data.put("toNickname", toNickname);
        data.put("uid", uid);
        data.put("toUid", toUid);
        data.put("levelIcon", levelIcon);
        data.put("nobleIcon", nobleIcon);
        data.put("nobleLevel", nobleLevel);
        data.put("fromAvatar", fromAvatar);

        data.put("avatarCircle", avatarCircle);
        data.put("emojiUrl", emojiUrl);
        return data;
    }

    public void setAvatarCircle(String avatarCircle) {
        this.avatarCircle = avatarCircle;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }

    public void setEmojiUrl(String emojiUrl) {
        this.emojiUrl = emojiUrl;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public void setNobleIcon(String nobleIcon) {
        this.nobleIcon = nobleIcon;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
