/*
 * Assembles one gift-sending entry for the chat page: sender avatar, gift id, name, count and
 * icon, a timestamp, backYd, batterNum, batterCode and naming text. It declares no constructor, so
 * callers create it empty and fill it through setters or the public fields. Only getGiftIcon
 * changes a value on the way out; every other getter returns its field as stored.
 */
package com.synofen.app.bean.clazz;

import user.session.AppPrefs;

/**
 * 聊天页面送礼组装
 * */
public class ChatGiftBean {
    public String avatarUrl;
    public int giftId;
    public String giftName;
    public int giftNum;
    public String giftIcon;
    public long timestamp;
    public int backYd;
    public int batterNum;
    public String batterCode;
    public String namingContent;
    public boolean isRefreshNumOnly;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    /**
     * Prepends the picture URL prefix from AppPrefs on every call, so giftIcon must hold the path
     * without it. Passing this result back to setGiftIcon would add the prefix twice, and reading
     * the public field directly skips the prefix.
     */
    public String getGiftIcon() {
        return AppPrefs.getYmUrlPrefixPic() + giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getBackYd() {
        return backYd;
    }

    public void setBackYd(int backYd) {
        this.backYd = backYd;
    }

    public int getBatterNum() {
        return batterNum;
    }

    public void setBatterNum(int batterNum) {
        this.batterNum = batterNum;
    }

    public String getBatterCode() {
        return batterCode;
    }

    public void setBatterCode(String batterCode) {
        this.batterCode = batterCode;
    }

    public String getNamingContent() {
        return namingContent;
    }

    public void setNamingContent(String namingContent) {
        this.namingContent = namingContent;
    }

    public boolean isRefreshNumOnly() {
        return isRefreshNumOnly;
    }

    public void setRefreshNumOnly(boolean refreshNumOnly) {
        isRefreshNumOnly = refreshNumOnly;
    }
}
