// Part of the in-process stand-in for the NetEase IM SDK and cloud: a party-room message
// (com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage).
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RoomMsg extends Msg implements ChatRoomMessage {
    public RoomMsg(String roomId, MsgTypeEnum msgType) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType);
    }

    @Override
    Msg newInstance() {
        return new RoomMsg(sessionId, msgType);
    }
}
