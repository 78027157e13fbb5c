/*
 * Marker event without fields; the ChatThanksReplyEvent type alone carries meaning.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <ChatThanksReplyEvent>
 */
public class ChatThanksReplyEvent {

    public ChatThanksReplyEvent(){}
}
