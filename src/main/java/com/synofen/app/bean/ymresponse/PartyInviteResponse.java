/*
 * Payload for an invitation: a message, a room title and cover, an audience count, a record id, a
 * count and a list of users with avatars. Every accessor returns its field as stored except
 * getRoomCover, which prepends the background URL prefix from AppPrefs each time it is called.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

public class PartyInviteResponse extends YmBaseResponse.Payload {

    public String inviteMsg;
    public String roomCover;
    public String roomTitle;
    public int audienceAmt;
    public int beeFlowCardUserRecordId;
    public int mikeNum;
    public int roomId;

    /**
     * The getter returns this list unchanged, so it is null when the JSON has no users.
     */
    public List<MikeUserBean> mikeUsers;

    public int getAudienceAmt() {
        return audienceAmt;
    }

    public int getBeeFlowCardUserRecordId() {
        return beeFlowCardUserRecordId;
    }

    public String getInviteMsg() {
        return inviteMsg;
    }

    public int getMikeNum() {
        return mikeNum;
    }

    public List<MikeUserBean> getMikeUsers() {
        return mikeUsers;
    }

    /**
     * The setter stores the raw value, and this getter adds AppPrefs.getYmUrlPrefixBg() in front
     * of it. For example, after setRoomCover("c.jpg"), the getter returns the prefix followed by
     * "c.jpg", not "c.jpg" itself.
     */
    public String getRoomCover() {
        return AppPrefs.getYmUrlPrefixBg() + roomCover;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setAudienceAmt(int audienceAmt) {
        this.audienceAmt = audienceAmt;
    }

    public void setBeeFlowCardUserRecordId(int beeFlowCardUserRecordId) {
        this.beeFlowCardUserRecordId = beeFlowCardUserRecordId;
    }

    public void setInviteMsg(String inviteMsg) {
        this.inviteMsg = inviteMsg;
    }

    public void setMikeNum(int mikeNum) {
        this.mikeNum = mikeNum;
    }

    public void setMikeUsers(List<MikeUserBean> mikeUsers) {
        this.mikeUsers = mikeUsers;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    /**
     * Each user entry holds only an avatar URL, which is returned without any prefix.
     */
    public static class MikeUserBean {

        public String avatarUrl;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }
}
