/*
 * Holds chat user details: two top-level values, canCallBack and ydShowType, and a list of
 * UserInfoBean records, each of which may carry a nested ModelInfoBean. All getters return fields
 * unchanged, with no URL prefix added to avatarUrl, avatarCircle, levelIcon, royalIcon or the
 * model avatar, so stored values reach callers as set. Some facts appear at both levels, such as
 * onlineStatus on UserInfoBean and on ModelInfoBean, and nothing here keeps the two in step.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class ListChatUserInfosResponse extends YmBaseResponse.Payload {

    /**
     * A primitive boolean, so an unset value reads as false rather than as absent.
     */
    public boolean canCallBack;
    public int ydShowType;
    /**
     * Null when never set. The getter hands back the stored list itself.
     */
    public List<UserInfoBean> userInfoList;

    public boolean isCanCallBack() {
        return canCallBack;
    }

    public void setCanCallBack(boolean canCallBack) {
        this.canCallBack = canCallBack;
    }

    public int getYdShowType() {
        return ydShowType;
    }

    public void setYdShowType(int ydShowType) {
        this.ydShowType = ydShowType;
    }

    public List<UserInfoBean> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<UserInfoBean> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public static class UserInfoBean {

        /**
         * Can be null, so code that reads model fields through getModelInfo must check it first.
         */
        public ModelInfoBean modelInfo;
        public String city;
        public String avatarUrl;
        public String accid;
        public String nickname;
        /**
         * The field is named isModel and its accessors are isModel() and setModel(boolean). The
         * setter assigns without this because its parameter name, model, differs from the field
         * name.
         */
        public boolean isModel;
        public int royalLevel;
        public int onlineStatus;
        public String royalIcon;
        /**
         * ydleftAmt and ydleftAmtString are separate fields set independently. Setting one does
         * not update the other, so the two can disagree.
         */
        public int ydleftAmt;
        public String ydleftAmtString;
        /**
         * hasHomepage and sex are plain ints, not booleans or enums. Their values are not checked,
         * and unset ones read as 0.
         */
        public int hasHomepage;
        public int sex;
        public String avatarCircle;
        public String levelIcon;
        public String bulletChatForAn;

        public String getBulletChatForAn() {
            return bulletChatForAn;
        }

        public void setBulletChatForAn(String bulletChatForAn) {
            this.bulletChatForAn = bulletChatForAn;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public String getAvatarCircle() {
            return avatarCircle;
        }

        public void setAvatarCircle(String avatarCircle) {
            this.avatarCircle = avatarCircle;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getHasHomepage() {
            return hasHomepage;
        }

        public void setHasHomepage(int hasHomepage) {
            this.hasHomepage = hasHomepage;
        }

        public ModelInfoBean getModelInfo() {
            return modelInfo;
        }

        public void setModelInfo(ModelInfoBean modelInfo) {
            this.modelInfo = modelInfo;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public boolean isModel() {
            return isModel;
        }

        public void setModel(boolean model) {
            isModel = model;
        }

        public int getRoyalLevel() {
            return royalLevel;
        }

        public void setRoyalLevel(int royalLevel) {
            this.royalLevel = royalLevel;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getRoyalIcon() {
            return royalIcon;
        }

        public void setRoyalIcon(String royalIcon) {
            this.royalIcon = royalIcon;
        }

        public int getYdleftAmt() {
            return ydleftAmt;
        }

        public void setYdleftAmt(int ydleftAmt) {
            this.ydleftAmt = ydleftAmt;
        }

        public String getYdleftAmtString() {
            return ydleftAmtString;
        }

        public void setYdleftAmtString(String ydleftAmtString) {
            this.ydleftAmtString = ydleftAmtString;
        }
    }

    /**
     * Holds model-side settings and prices. Its onlineStatus is independent of the onlineStatus of
     * the UserInfoBean that refers to it.
     */
    public static class ModelInfoBean {

        public String tags;
        public int mid;
        /**
         * vipFree, freeType, freeSeconds, liveJoinRoom and voiceAnckor are raw ints with no range
         * checks. A stored 0 looks the same as an unset value.
         */
        public int vipFree;
        public int freeType;
        public int freeSeconds;
        public int onlineStatus;
        /**
         * Like isModel, this boolean field keeps the is prefix, so its accessors are
         * isFreeVideoChat() and setFreeVideoChat(boolean).
         */
        public boolean isFreeVideoChat;
        public int liveJoinRoom;
        public String inviteJoinMsg;
        public int chatPrice;
        /**
         * getAvatar returns this value unchanged, with no AppPrefs prefix.
         */
        public String avatar;
        public int voiceAnckor;

        public int getVoiceAnckor() {
            return voiceAnckor;
        }

        public void setVoiceAnckor(int voiceAnckor) {
            this.voiceAnckor = voiceAnckor;
        }

        /**
         * Reads canPrivateChat, which is declared below these accessors. Java allows a method body
         * to use a field declared later in the class.
         */
        public boolean isCanPrivateChat() {
            return canPrivateChat;
        }

        public void setCanPrivateChat(boolean canPrivateChat) {
            this.canPrivateChat = canPrivateChat;
        }

        /**
         * A primitive boolean that stays false until set.
         */
        public boolean canPrivateChat;

        public String getAvatar() {
            return avatar;
        }
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public int getVipFree() {
            return vipFree;
        }

        public void setVipFree(int vipFree) {
            this.vipFree = vipFree;
        }

        public int getFreeType() {
            return freeType;
        }

        public void setFreeType(int freeType) {
            this.freeType = freeType;
        }

        public int getFreeSeconds() {
            return freeSeconds;
        }

        public void setFreeSeconds(int freeSeconds) {
            this.freeSeconds = freeSeconds;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public boolean isFreeVideoChat() {
            return isFreeVideoChat;
        }

        public void setFreeVideoChat(boolean freeVideoChat) {
            isFreeVideoChat = freeVideoChat;
        }

        public int getLiveJoinRoom() {
            return liveJoinRoom;
        }

        public void setLiveJoinRoom(int liveJoinRoom) {
            this.liveJoinRoom = liveJoinRoom;
        }

        public String getInviteJoinMsg() {
            return inviteJoinMsg;
        }

        public void setInviteJoinMsg(String inviteJoinMsg) {
            this.inviteJoinMsg = inviteJoinMsg;
        }

        public int getChatPrice() {
            return chatPrice;
        }

        public void setChatPrice(int chatPrice) {
            this.chatPrice = chatPrice;
        }
    }
}
