/*
 * Holds a payload of chat-time and consume figures, model identity fields and a list of selectable
 * reasons, each reason being a VideoFeedReason with an id, a name and a type. Every field is
 * public and has a plain getter and setter, so callers can read or write it either way. Two
 * accessor pairs, getChatList/setChatList and getChoiceList/setChoiceList, share the one
 * choiceList field, and setUid writes modelUid, so a value set under one name is read back under
 * the other.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

/**
 * 视频聊天原因
 */
public class VideoFeedReasonResponse extends YmBaseResponse.Payload{
    public int chatTime;
    public int consumeYd;
    public int freeChatTime;
    public int mid;
    public String modelAvatar;
    public String modelName;
    public int modelUid;
    public String rewardTitle;
    public int showConsumeYd;

    /**
     * Backing field for both the chat-list and the choice-list accessors; it stays null until set,
     * and no getter turns null into an empty list.
     */
    public List<VideoFeedReason> choiceList;

    /**
     * Returns the same list object as getChoiceList, since both read choiceList.
     */
    public List<VideoFeedReason> getChatList() {
        return choiceList;
    }

    public int getChatTime() {
        return chatTime;
    }

    public List<VideoFeedReason> getChoiceList() {
        return choiceList;
    }

    public int getConsumeYd() {
        return consumeYd;
    }

    public int getFreeChatTime() {
        return freeChatTime;
    }

    public int getMid() {
        return mid;
    }

    public String getModelAvatar() {
        return modelAvatar;
    }

    public String getModelName() {
        return modelName;
    }

    public int getModelUid() {
        return modelUid;
    }

    public String getRewardTitle() {
        return rewardTitle;
    }

    public int getShowConsumeYd() {
        return showConsumeYd;
    }

    /**
     * Replaces choiceList, the same field that setChoiceList writes.
     */
    public void setChatList(List<VideoFeedReason> chatList) {
        this.choiceList = chatList;
    }

    public void setChatTime(int chatTime) {
        this.chatTime = chatTime;
    }

    public void setChoiceList(List<VideoFeedReason> choiceList) {
        this.choiceList = choiceList;
    }

    public void setConsumeYd(int consumeYd) {
        this.consumeYd = consumeYd;
    }

    public void setFreeChatTime(int freeChatTime) {
        this.freeChatTime = freeChatTime;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setModelAvatar(String modelAvatar) {
        this.modelAvatar = modelAvatar;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setRewardTitle(String rewardTitle) {
        this.rewardTitle = rewardTitle;
    }

    public void setShowConsumeYd(int showConsumeYd) {
        this.showConsumeYd = showConsumeYd;
    }

    /**
     * Stores into modelUid; there is no setModelUid, so getModelUid returns whatever this last
     * set.
     */
    public void setUid(int modelUid) {
        this.modelUid = modelUid;
    }

    /**
     * One selectable entry of choiceList; its three fields are stored as given, with no checks.
     */
    public static class VideoFeedReason {
        public int choiceId;
        public String choiceName;
        public int choiceType;

        public int getChoiceId() {
            return choiceId;
        }

        public String getChoiceName() {
            return choiceName;
        }

        public int getChoiceType() {
            return choiceType;
        }

        public void setChoiceId(int choiceId) {
            this.choiceId = choiceId;
        }

        public void setChoiceName(String choiceName) {
            this.choiceName = choiceName;
        }

        public void setChoiceType(int choiceType) {
            this.choiceType = choiceType;
        }
    }
}
