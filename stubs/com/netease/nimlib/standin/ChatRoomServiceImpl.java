// Part of the in-process stand-in for the NetEase IM SDK and cloud: ChatRoomService. Rooms and
// their history are cloud data (Core.rooms); entering needs a logged-in account, sending needs an
// entered room. Others' messages come in through NimCloud.deliverChatRoomMessage.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ChatRoomServiceImpl implements ChatRoomService {
    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        Future<EnterChatRoomResultData> future = new Future<>();
        synchronized (Core.LOCK) {
            if (Core.status != StatusCode.LOGINED) {
                return future.fail(Core.CODE_NOT_LOGGED_IN);
            }
            Core.Room room = Core.room(data.getRoomId());
            Core.enteredRooms.add(data.getRoomId());
            Core.log("entered room " + data.getRoomId());
            return future.succeed(new EnterChatRoomResultData(data.getRoomId(), new ChatRoomInfo(data.getRoomId(), room.announcement)));
        }
    }

    @Override
    public void exitChatRoom(String roomId) {
        synchronized (Core.LOCK) {
            if (Core.enteredRooms.remove(roomId)) {
                Core.log("left room " + roomId);
            }
        }
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        RoomMsg m = (RoomMsg) message;
        Future<Void> future = new Future<>();
        synchronized (Core.LOCK) {
            m.fromAccount = Core.account;
            m.fromNick = Core.nickOf(Core.account);
            m.direct = MsgDirectionEnum.Out;
            m.time = System.currentTimeMillis();
            if (m.msgType == MsgTypeEnum.custom && m.attachment != null) {
                m.attachJson = m.attachment.toJson(true);
            }
            if (Core.status != StatusCode.LOGINED || !Core.enteredRooms.contains(m.sessionId)) {
                m.status = MsgStatusEnum.fail;
                return future.fail(Core.CODE_NOT_LOGGED_IN);
            }
            m.status = MsgStatusEnum.success;
            Core.room(m.sessionId).history.add(m);
        }
        return future.succeed(null);
    }

    /** QUERY_OLD: messages up to startTime, newest first; QUERY_NEW: from startTime, oldest first. */
    @Override
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryEx(String roomId, long startTime, int limit, QueryDirectionEnum direction) {
        List<ChatRoomMessage> result = new ArrayList<>();
        synchronized (Core.LOCK) {
            Core.Room room = Core.rooms.get(roomId);
            List<Msg> history = room == null ? new ArrayList<Msg>() : Core.sortedByTime(new ArrayList<Msg>(room.history));
            boolean old = direction == QueryDirectionEnum.QUERY_OLD;
            if (old) {
                Collections.reverse(history);
            }
            for (Msg m : history) {
                if (result.size() >= limit) {
                    break;
                }
                if (old ? m.time <= startTime : m.time >= startTime) {
                    result.add((ChatRoomMessage) m.copy(Core.parser));
                }
            }
        }
        return new Future<List<ChatRoomMessage>>().succeed(result);
    }

    @Override
    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        Future<ChatRoomInfo> future = new Future<>();
        synchronized (Core.LOCK) {
            Core.Room room = Core.rooms.get(roomId);
            return room == null ? future.fail(Core.CODE_NOT_FOUND) : future.succeed(new ChatRoomInfo(roomId, room.announcement));
        }
    }
}
