/*
 * Carries a list of chat entries, each with a status, a time, an id and a user id, under a payload
 * base class.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class ChatInfoResponse extends YmBaseResponse.Payload {

    /**
     * This may be null when no list was set, and the getter returns it unchanged.
     */
    public List<chatListBean> chatList;

    public List<chatListBean> getChatList() {
        return chatList;
    }

    public void setChatList(List<chatListBean> chatList) {
        this.chatList = chatList;
    }

    /**
     * The accessors getChatId and setChatId read and write the field id. Anything keyed on field
     * names sees "id", not "chatId".
     */
    public static class chatListBean{

        public int chatStatus;
        public int chatTime;
        public int id;
        public int uid;

        public int getChatId() {
            return id;
        }

        public int getChatStatus() {
            return chatStatus;
        }

        public int getChatTime() {
            return chatTime;
        }

        public int getUid() {
            return uid;
        }

        public void setChatId(int id) {
            this.id = id;
        }

        public void setChatStatus(int chatStatus) {
            this.chatStatus = chatStatus;
        }

        public void setChatTime(int chatTime) {
            this.chatTime = chatTime;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
