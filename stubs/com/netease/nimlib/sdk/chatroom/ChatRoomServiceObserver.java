// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver):
// messages others send to the rooms this account has entered.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public interface ChatRoomServiceObserver {
    void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register);
}
