/*
 * Holds two lists of HiMessages plus an int second. The list getters turn a null list into an
 * empty one, so callers can iterate without null checks. HiMessages does the same for its text,
 * returning an empty string in place of null.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动打招呼返回 bean
 */

public class AutoSayHiResponse extends YmBaseResponse.Payload {

    public List<HiMessages> autoSayHiMessages;
    public List<HiMessages> recallMessages;
    public int second;

    public List<HiMessages> getAutoSayHiMessages() {
        if (autoSayHiMessages == null) {
            // A new empty ArrayList is built on each call and never stored. Items added to it are
            // lost, and the field stays null.
            return new ArrayList<>();
        }
        return autoSayHiMessages;
    }

    public List<HiMessages> getRecallMessages() {
        if (recallMessages == null) {
            return new ArrayList<>();
        }
        return recallMessages;
    }

    public int getSecond() {
        return second;
    }

    public void setAutoSayHiMessages(List<HiMessages> autoSayHiMessages) {
        this.autoSayHiMessages = autoSayHiMessages;
    }

    public static class HiMessages {

        public int mid;
        public int modelUid;
        public String privateChatMessage;

        public int getMid() {
            return mid;
        }

        public int getModelUid() {
            return modelUid;
        }

        public String getPrivateChatMessage() {
            if (privateChatMessage == null) {
                return "";
            }
            return privateChatMessage;
        }
    }
}
