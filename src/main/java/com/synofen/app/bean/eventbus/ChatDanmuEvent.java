/*
 * Carries one chat danmu entry: the sender's uid and name, the message content, an emoji URL, a
 * subtype code, an honor title, the fan group name, icon and state, and a level value. All of
 * these sit in public mutable fields that are mirrored by plain getters and setters.
 */
package com.synofen.app.bean.eventbus;

public class ChatDanmuEvent {

    /**
     * The fields are public, so readers may use them directly or through the getters, and both
     * always show the same value.
     */
    public int uid;
    public String fromName;
    public String content;
    public String emojiUrl;
    public int subType;
    public String honorTitle;
    public String fensGroupName;
    public String fensGroupIcon;
    public int levelValue;
    public int fensGroupState;

    /**
     * The parameter order differs from the field order, since content comes before fromName here.
     * Two swapped String arguments would still compile and would silently exchange the message
     * text and the sender name.
     */
    public ChatDanmuEvent(int uid, String content, String fromName, String emojiUrl, int subType, String honorTitle,
                          String fensGroupName, String fensGroupIcon, int levelValue, int fensGroupState) {
        this.uid = uid;
        this.content = content;
        this.fromName = fromName;
        this.emojiUrl = emojiUrl;
        this.subType = subType;
        this.honorTitle = honorTitle;
        this.fensGroupName = fensGroupName;
        this.fensGroupIcon = fensGroupIcon;
        this.levelValue = levelValue;
        this.fensGroupState = fensGroupState;
    }


    /**
     * Getters return stored values as they are, so a null content or emojiUrl passed to the
     * constructor reaches the reader as null.
     */
    public String getContent() {
        return content;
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

    public int getUid() {
        return uid;
    }

    /**
     * Setters overwrite fields with no validation; assigning the public field directly has the
     * same effect.
     */
    public void setContent(String content) {
        this.content = content;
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

    public void setUid(int uid) {
        this.uid = uid;
    }
}
