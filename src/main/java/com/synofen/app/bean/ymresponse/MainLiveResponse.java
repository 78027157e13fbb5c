/*
 * Holds a list of AnckorListBean entries, each a plain record of ids, names, room data and a hot
 * value. Its getAvatar is the only getter that changes what it returns: it adds the
 * AppPrefs.getYmUrlPrefixBg prefix in front of the stored avatar on every call.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

public class MainLiveResponse extends YmBaseResponse.Payload {

    /**
     * Null until assigned. The getter and setter share this list reference rather than copying it.
     */
    public List<AnckorListBean> anckorList;

    public List<AnckorListBean> getAnckorList() {
        return anckorList;
    }

    public void setAnckorList(List<AnckorListBean> anckorList) {
        this.anckorList = anckorList;
    }

    public static class AnckorListBean {

        public int modelUid;
        public int mid;
        public String nickname;
        public String avatar;
        public String avatarCircle;
        public String roomName;
        public int hotValue;
        public int partyRoom;

        public int getModelUid() {
            return modelUid;
        }

        public void setModelUid(int modelUid) {
            this.modelUid = modelUid;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            // Concatenates the prefix and the stored avatar. With prefix X and a stored a/1.jpg
            // this returns Xa/1.jpg, and a null avatar gives X followed by the text null. Feeding
            // this result back into setAvatar would double the prefix.
            return AppPrefs.getYmUrlPrefixBg() + avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatarCircle() {
            // Returned as stored, unlike getAvatar, which adds a prefix.
            return avatarCircle;
        }

        public void setAvatarCircle(String avatarCircle) {
            this.avatarCircle = avatarCircle;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public int getHotValue() {
            return hotValue;
        }

        public void setHotValue(int hotValue) {
            this.hotValue = hotValue;
        }

        public int getPartyRoom() {
            return partyRoom;
        }

        public void setPartyRoom(int partyRoom) {
            this.partyRoom = partyRoom;
        }
    }
}
