// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.MessageBuilder): builds outgoing
// messages of the logged-in account (com.netease.nimlib.standin.Msg).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.Msg;

import java.io.File;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        Msg msg = new Msg(sessionId, sessionType, MsgTypeEnum.text);
        msg.setContent(text);
        return msg;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        Msg msg = new Msg(sessionId, sessionType, MsgTypeEnum.image);
        msg.setAttachment(new ImageAttachment(file.getAbsolutePath(), displayName));
        return msg;
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        Msg msg = new Msg(sessionId, sessionType, MsgTypeEnum.audio);
        msg.setAttachment(new AudioAttachment(file.getAbsolutePath(), duration));
        return msg;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        Msg msg = new Msg(sessionId, sessionType, MsgTypeEnum.custom);
        msg.setContent(content);
        msg.setAttachment(attachment);
        return msg;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return new Msg(sessionId, sessionType, MsgTypeEnum.tip);
    }

    /** An anchor for history queries: no content, only the session and the time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        Msg msg = new Msg(sessionId, sessionType, MsgTypeEnum.undef);
        msg.setTime(time);
        return msg;
    }
}
