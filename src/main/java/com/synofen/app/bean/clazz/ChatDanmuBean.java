/*
 * Holds one text pop-up message: the sender's uid and name, its text, an emoji URL and a subtype,
 * all set through one constructor. The fields are public, so the getters and setters are only one
 * way to reach the same values, and none of them applies checks.
 */
package com.synofen.app.bean.clazz;

/**
 * 文字弹框
 * */
public class ChatDanmuBean {
    public int uid;
    public String content;
    public String fromName;
    public String emojiUrl;
    public int subType;

    /**
     * Stores each argument unchanged, nulls included; the argument order is uid, content,
     * fromName, emojiUrl, subType.
     */
    public ChatDanmuBean(int uid, String content, String fromName, String emojiUrl, int subType) {
        this.uid = uid;
        this.content = content;
        this.fromName = fromName;
        this.emojiUrl = emojiUrl;
        this.subType = subType;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getEmojiUrl() {
        return emojiUrl;
    }

    public void setEmojiUrl(String emojiUrl) {
        this.emojiUrl = emojiUrl;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
