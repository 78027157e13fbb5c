/*
 * Mutable holder for a gift broadcast: the gift's name and two animation fields, sender and
 * receiver ids, nicknames and avatars, a room id and a vibrate value. All fields are filled
 * through setters, as there is no constructor. Only the receiver avatar getter does any work: it
 * turns a missing value into an empty string and prefixes a relative path with a base taken from
 * AppPrefs.
 */
package com.synofen.app.bean.eventbus;

import android.text.TextUtils;

import user.session.AppPrefs;

/**
 * 全区广播礼物
 */
public class WorldGiftEvent {

    public String giftAminate;
    public String giftAminateMp4;
    public String giftName;
    public int uid;
    public String userNick;
    public String userAvatar;
    public int toUid;
    public String toUserNick;
    public String toUserAvatar;
    public int partyRoomId;
    public int vibrate;

    public String getGiftAminate() {
        return giftAminate;
    }

    public String getGiftAminateMp4() {
        return giftAminateMp4;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getPartyRoomId() {
        return partyRoomId;
    }

    public int getToUid() {
        return toUid;
    }

    public String getToUserAvatar() {
        // A null or empty value yields an empty string, so this getter never returns null.
        if (TextUtils.isEmpty(toUserAvatar)) {
            return "";
        }

        // Any value containing http anywhere is treated as absolute and returned unchanged.
        // Otherwise a stored value such as avatar/1.png comes back as the AppPrefs prefix followed
        // by avatar/1.png.
        if (toUserAvatar.contains("http")) {
            return toUserAvatar;
        }

        // 相对路径补上地址前缀
        return AppPrefs.getYmUrlPrefixBg() + toUserAvatar;
    }

    public String getToUserNick() {
        return toUserNick;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Unlike getToUserAvatar, the sender avatar is returned raw, with no empty-string or prefix
     * handling.
     */
    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserNick() {
        return userNick;
    }

    public int getVibrate() {
        return vibrate;
    }

    public void setGiftAminate(String giftAminate) {
        this.giftAminate = giftAminate;
    }

    public void setGiftAminateMp4(String giftAminateMp4) {
        this.giftAminateMp4 = giftAminateMp4;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setPartyRoomId(int partyRoomId) {
        this.partyRoomId = partyRoomId;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public void setToUserAvatar(String toUserAvatar) {
        this.toUserAvatar = toUserAvatar;
    }

    public void setToUserNick(String toUserNick) {
        this.toUserNick = toUserNick;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setVibrate(int vibrate) {
        this.vibrate = vibrate;
    }
}
