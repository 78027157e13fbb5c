/*
 * Carries a single content String, stored exactly as passed.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <MsgChatGreetEvent>
 */
public class MsgChatGreetEvent {
    public String content;

    public MsgChatGreetEvent(String content) {
        this.content = content;
    }
}
