/*
 * Wraps a list of RecallMessageListBean entries. Each entry pairs a user's avatar, nickname, ids
 * and message with a canVideoChat flag and a picture list typed as
 * ModelIndexDynamicsResponse.DynamicsBean. Every getter returns its field unchanged, so avatar
 * gets no URL prefix here.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class ListRecallMessageResponse extends YmBaseResponse.Payload {

    public List<RecallMessageListBean> recallMessageList;

    public List<RecallMessageListBean> getRecallMessageList() {
        return recallMessageList;
    }

    public void setRecallMessageList(List<RecallMessageListBean> recallMessageList) {
        this.recallMessageList = recallMessageList;
    }

    public static class RecallMessageListBean {

        public String avatar;
        /**
         * An int flag. This class assigns no meaning to particular values and checks no range.
         */
        public int canVideoChat;
        public String message;
        public int mid;
        public String nickname;
        public int uid;
        /**
         * Reuses the nested bean type from ModelIndexDynamicsResponse. The list is null until set,
         * and the getter hands back the same reference, so changes made through it reach this
         * entry.
         */
        public List<ModelIndexDynamicsResponse.DynamicsBean> dynamicPicList;

        public String getAvatar() {
            return avatar;
        }

        public int getCanVideoChat() {
            return canVideoChat;
        }

        public List<ModelIndexDynamicsResponse.DynamicsBean> getDynamicPicList() {
            return dynamicPicList;
        }

        /**
         * The message text is returned as stored, including when it is null or empty.
         */
        public String getMessage() {
            return message;
        }

        public int getMid() {
            return mid;
        }

        public String getNickname() {
            return nickname;
        }

        public int getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCanVideoChat(int canVideoChat) {
            this.canVideoChat = canVideoChat;
        }

        public void setDynamicPicList(List<ModelIndexDynamicsResponse.DynamicsBean> dynamicPicList) {
            this.dynamicPicList = dynamicPicList;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
