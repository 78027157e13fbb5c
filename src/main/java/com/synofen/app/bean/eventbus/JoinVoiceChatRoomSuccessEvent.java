/*
 * Empty marker; the JoinVoiceChatRoomSuccessEvent type alone carries meaning.
 */
package com.synofen.app.bean.eventbus;

public class JoinVoiceChatRoomSuccessEvent {
    public JoinVoiceChatRoomSuccessEvent(){
    }
}
