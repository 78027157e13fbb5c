/*
 * Holds a user-list payload: a list of ListBean rows and an int totalCount. Each ListBean carries
 * profile fields such as age, avatar, nickname, sex, signature and a voice clip URL and length,
 * together with several int state values and icon strings. Unlike the gift and fan-group beans, no
 * getter here adds a URL prefix, so avatar, dressIcon, levelIcon, royalIcon and voiceUrl come back
 * exactly as stored.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

/**
 * 关注或粉丝列表
 */
public class FollowAndFansResponse extends YmBaseResponse.Payload {

    public List<ListBean> list;

    /**
     * totalCount is stored apart from list and is never derived from its size here, so a short or
     * empty list can still carry a larger total.
     */
    public int totalCount;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Ten fields have getters but no setters: age, currentUserFollowState, dressIcon, honorTitle,
     * isMem, levelIcon, royalIcon, sex, voiceLength and voiceUrl. Because every field is public,
     * these can still be written directly.
     */
    public static class ListBean {

        public int age;

        public String avatar;

        public int canLaunchVideo;

        /**
         * currentUserFollowState and followState are two independent ints; setFollowState touches
         * only followState, and nothing here keeps the two in step.
         */
        public int currentUserFollowState;
        /**
         * 装扮图片
         */
        public String dressIcon;

        public int followState;
        /**
         * 是否可以免费视频聊天
         */
        public boolean isFreeVideoChat;
        /**
         * 是否有主页
         */
        public int hasHomePage;
        /**
         * 是否有新作品
         */
        public int hasNewWork;

        public String honorTitle;

        /**
         * 是否为会员
         */
        public int isMem;

        public String levelIcon;

        public int mid;

        public String nickname;

        /**
         * 派对房间标识
         */
        public int partyRoom;

        /**
         * 王室图标
         */
        public String royalIcon;

        public int sex;

        /**
         * 签名内容
         */
        public String signDesc;

        public int uid;

        /**
         * voiceLength and voiceUrl sit side by side without a unit for the length, and nothing
         * checks that both are set together.
         */
        public int voiceLength;

        public String voiceUrl;

        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCanLaunchVideo() {
            return canLaunchVideo;
        }

        public int getCurrentUserFollowState() {
            return currentUserFollowState;
        }

        public String getDressIcon() {
            return dressIcon;
        }

        public int getFollowState() {
            return followState;
        }

        public int getHasHomePage() {
            return hasHomePage;
        }

        public int getHasNewWork() {
            return hasNewWork;
        }

        public String getHonorTitle() {
            return honorTitle;
        }

        public int getIsMem() {
            return isMem;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public int getMid() {
            return mid;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPartyRoom() {
            return partyRoom;
        }

        public String getRoyalIcon() {
            return royalIcon;
        }

        public int getSex() {
            return sex;
        }

        public String getSignDesc() {
            return signDesc;
        }

        public int getUid() {
            return uid;
        }

        public int getVoiceLength() {
            return voiceLength;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public boolean isFreeVideoChat() {
            return isFreeVideoChat;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCanLaunchVideo(int canLaunchVideo) {
            this.canLaunchVideo = canLaunchVideo;
        }

        public void setFollowState(int followState) {
            this.followState = followState;
        }

        public void setFreeVideoChat(boolean freeVideoChat) {
            isFreeVideoChat = freeVideoChat;
        }

        public void setHasHomePage(int hasHomePage) {
            this.hasHomePage = hasHomePage;
        }

        public void setHasNewWork(int hasNewWork) {
            this.hasNewWork = hasNewWork;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPartyRoom(int partyRoom) {
            this.partyRoom = partyRoom;
        }

        public void setSignDesc(String signDesc) {
            this.signDesc = signDesc;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
