/*
 * Holds one chat room string. Unlike its neighbours, it extends BaseResponse.BusinessData rather
 * than YmBaseResponse.Payload.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.net.BaseResponse;

public class ChatRoomIdResponse extends BaseResponse.BusinessData {

    public String chatRoom;

    public String getChatRoom() {
        return chatRoom;
    }

    public void setChatRoom(String chatRoom) {
        this.chatRoom = chatRoom;
    }
}
