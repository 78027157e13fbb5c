/*
 * Holds six values, an avatar URL, a nickname and four int fields, behind getters and setters that
 * read or write them unchanged. The fields are public, so code can also bypass the accessors.
 */
package com.synofen.app.nim.common.bean.clazz;

public class AideInfo {
    public String avatarUrl;
    /**
     * An int rather than a boolean, so any int value can be stored; nothing here restricts it to
     * particular values.
     */
    public int isShow;
    public int isTop;
    public int mid;
    public String nickName;
    public int uid;

    public String getAvatarUrl() {
        return this.avatarUrl;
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
