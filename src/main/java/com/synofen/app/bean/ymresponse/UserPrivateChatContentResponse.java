/*
 * Payload with three text fields, chatContent, kefuChatContent and rollContent, each held in a
 * public field and returned or replaced unchanged by its accessor.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class UserPrivateChatContentResponse extends YmBaseResponse.Payload {
    /**
     * All three fields stay null until set, because the getters do not substitute empty strings.
     */
    public String chatContent;
    public String kefuChatContent;
    public String rollContent;

    public String getChatContent() {
        return chatContent;
    }

    public String getKefuChatContent() {
        return kefuChatContent;
    }

    public String getRollContent() {
        return rollContent;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    public void setKefuChatContent(String kefuChatContent) {
        this.kefuChatContent = kefuChatContent;
    }

    public void setRollContent(String rollContent) {
        this.rollContent = rollContent;
    }
}
