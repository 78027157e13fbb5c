// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder): builds
// room messages of the logged-in account (com.netease.nimlib.standin.RoomMsg).
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.standin.RoomMsg;

import java.io.File;

public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        RoomMsg msg = new RoomMsg(roomId, MsgTypeEnum.custom);
        msg.setAttachment(attachment);
        return msg;
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        RoomMsg msg = new RoomMsg(roomId, MsgTypeEnum.image);
        msg.setAttachment(new ImageAttachment(file.getAbsolutePath(), displayName));
        return msg;
    }
}
