/*
 * A process-wide map from an integer key to a call record that holds id, status and time as ints.
 * The HashMap is public and static and does no locking of its own.
 */
package com.synofen.app.nim.common;

import java.util.HashMap;
import java.util.Map;

public class CallingStateCache {

    public static Map<Integer, ChatListBean > chatList = new HashMap<>();


    /**
     * A plain mutable holder whose fields are public and also reachable through getters and
     * setters.
     */
    public static class ChatListBean{

        public int chatId;
        public int chatStatus;
        public int chatTime;

        public int getChatId() {
            return chatId;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }

        public int getChatStatus() {
            return chatStatus;
        }

        public void setChatStatus(int chatStatus) {
            this.chatStatus = chatStatus;
        }

        public int getChatTime() {
            return chatTime;
        }

        public void setChatTime(int chatTime) {
            this.chatTime = chatTime;
        }
    }

}
