// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo): a room and
// its announcement (set by com.netease.nimlib.standin.NimCloud.putChatRoom).
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class ChatRoomInfo implements Serializable {
    private final String roomId;
    private final String announcement;

    public ChatRoomInfo(String roomId, String announcement) {
        this.roomId = roomId;
        this.announcement = announcement;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAnnouncement() {
        return announcement;
    }
}
