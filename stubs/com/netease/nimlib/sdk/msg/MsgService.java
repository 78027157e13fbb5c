// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.MsgService): P2P messages, recent
// contacts and unread counts of the logged-in account, kept in this process by
// com.netease.nimlib.standin.Core.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** setChattingAccount: chatting with nobody. */
    String MSG_CHATTING_ACCOUNT_NONE = "";

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /** Sends a message of the logged-in account; its status and recent contact follow the result. */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Stores a message without sending it; notify=true hands it to observeReceiveMessage too. */
    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time);

    void updateIMMessageStatus(IMMessage message);

    AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb);

    void deleteChattingHistory(IMMessage message);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /** Drops the messages of this session still waiting on the server for the logged-in account. */
    void clearServerHistory(String account, SessionTypeEnum sessionType);

    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    void deleteRecentContact(RecentContact recent);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /** Unread messages of all conversations of the logged-in account. */
    int getTotalUnreadCount();

    InvocationFuture<Void> revokeMessage(IMMessage message);

    /** The conversation on screen: its messages count no unread and raise no notification
     *  ("all": no notification for any conversation). */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    InvocationFuture<Void> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext);

    InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext);
}
