/*
 * Holds a list of AnckorBean entries. Each entry is a flat record of room title, online status,
 * sound tag, avatar, party-room value, chat price, mid and nickname. Every getter returns its
 * field unchanged, and getAvatar in particular adds no AppPrefs prefix, unlike the avatar getter
 * in HeartModelResponse.UserModel. Callers therefore receive the avatar in its stored form.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class ListAnckorMayLikeResponse extends YmBaseResponse.Payload {


    /**
     * Null when never set. The getter returns this same list reference, so changes made through it
     * affect this object.
     */
    public List<AnckorBean> anckorList;

    public List<AnckorBean> getAnckorList() {
        return anckorList;
    }

    public void setAnckorList(List<AnckorBean> anckorList) {
        this.anckorList = anckorList;
    }

    public static class AnckorBean {

        public String roomTitle;
        public int onlineStatus;
        public String soundTag;
        public String avatar;
        /**
         * partyRoom and onlineStatus are ints, not booleans, and unset values read as 0.
         */
        public int partyRoom;
        public int chatPrice;
        public int mid;
        public String nickname;

        public String getRoomTitle() {
            return roomTitle;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public String getSoundTag() {
            return soundTag;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getPartyRoom() {
            return partyRoom;
        }

        public int getChatPrice() {
            return chatPrice;
        }

        public int getMid() {
            return mid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setRoomTitle(String roomTitle) {
            this.roomTitle = roomTitle;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public void setSoundTag(String soundTag) {
            this.soundTag = soundTag;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setPartyRoom(int partyRoom) {
            this.partyRoom = partyRoom;
        }

        public void setChatPrice(int chatPrice) {
            this.chatPrice = chatPrice;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
