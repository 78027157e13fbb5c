package com.synofen.app.bean.eventbus;

/**
 * An incoming call was cancelled by the caller; chatId names the call.
 */
public class MsgChat2Event {

    public int chatId;

    public MsgChat2Event(int chatId) {
        this.chatId = chatId;
    }

    public int getChatId() {
        return chatId;
    }
}
