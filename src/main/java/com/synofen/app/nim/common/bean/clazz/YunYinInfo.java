/*
 * Holds the same six values as AideInfo (an avatar URL, a nickname and four int fields) plus a
 * content string, each behind a plain getter and setter. The two classes share no type, so code
 * that treats them alike has to copy field by field.
 */
package com.synofen.app.nim.common.bean.clazz;

public class YunYinInfo {
    public String avatarUrl;
    public String content; //  内容
    /**
     * Stored as ints, so isShow and isTop accept any value; no value is checked here.
     */
    public int isShow;
    public int isTop;
    public int mid;
    public String nickName;
    public int uid;

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getContent() {
        return this.content;
    }

    public int getIsShow() {
        return this.isShow;
    }

    public int getIsTop() {
        return this.isTop;
    }

    public int getMid() {
        return this.mid;
    }

    public String getNickName() {
        return this.nickName;
    }

    public int getUid() {
        return this.uid;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
