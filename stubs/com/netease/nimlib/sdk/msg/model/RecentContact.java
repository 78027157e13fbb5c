// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.model.RecentContact): one
// conversation of the logged-in account with its last message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface RecentContact extends Serializable {
    String getContactId();

    SessionTypeEnum getSessionType();

    /** Sender of the last message. */
    String getFromAccount();

    String getFromNick();

    String getRecentMessageId();

    /** Text of the last message. */
    String getContent();

    MsgTypeEnum getMsgType();

    /** Attachment of the last message; null when it has none. */
    MsgAttachment getAttachment();

    MsgStatusEnum getMsgStatus();

    long getTime();

    int getUnreadCount();

    void setMsgStatus(MsgStatusEnum status);

    long getTag();

    void setTag(long tag);
}
