// Part of the in-process stand-in for the NetEase IM SDK and cloud: the one implementation of
// com.netease.nimlib.sdk.msg.model.IMMessage, as built by MessageBuilder and kept by Core.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Msg implements IMMessage {
    String uuid = UUID.randomUUID().toString().replace("-", "");
    String sessionId;
    SessionTypeEnum sessionType;
    MsgTypeEnum msgType;
    String content;
    MsgAttachment attachment;
    /** The attachment as stored or sent (toJson), read back through the registered parser. */
    String attachJson;
    String fromAccount;
    String fromNick;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    MsgStatusEnum status = MsgStatusEnum.sending;
    AttachStatusEnum attachStatus = AttachStatusEnum.def;
    long time = System.currentTimeMillis();
    CustomMessageConfig config = new CustomMessageConfig();
    String pushContent;
    Map<String, Object> pushPayload;
    Map<String, Object> remoteExtension;
    Map<String, Object> localExtension;
    NIMAntiSpamOption antiSpamOption;

    /** A new outgoing message of the logged-in account. */
    public Msg(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.fromAccount = Core.account();
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    public void setTime(long time) {
        this.time = time;
    }

    String getPushContent() {
        return pushContent;
    }

    /** A copy as read back from the store: custom attachments come from their JSON. */
    Msg copy(MsgAttachmentParser parser) {
        Msg m = newInstance();
        m.uuid = uuid;
        m.content = content;
        m.attachJson = attachJson;
        m.attachment = msgType == MsgTypeEnum.custom && attachJson != null && parser != null ? parser.parse(attachJson) : attachment;
        m.fromAccount = fromAccount;
        m.fromNick = fromNick;
        m.direct = direct;
        m.status = status;
        m.attachStatus = attachStatus;
        m.time = time;
        m.config = config;
        m.pushContent = pushContent;
        m.pushPayload = copyOf(pushPayload);
        m.remoteExtension = copyOf(remoteExtension);
        m.localExtension = copyOf(localExtension);
        m.antiSpamOption = antiSpamOption;
        return m;
    }

    Msg newInstance() {
        return new Msg(sessionId, sessionType, msgType);
    }

    private static Map<String, Object> copyOf(Map<String, Object> map) {
        return map == null ? null : new HashMap<>(map);
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean isTheSame(IMMessage other) {
        return other != null && uuid.equals(other.getUuid());
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public void setFromAccount(String account) {
        this.fromAccount = account;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum status) {
        this.attachStatus = status;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    @Override
    public void setPushPayload(Map<String, Object> payload) {
        this.pushPayload = payload;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> extension) {
        this.remoteExtension = extension;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> extension) {
        this.localExtension = extension;
    }

    @Override
    public void setNIMAntiSpamOption(NIMAntiSpamOption option) {
        this.antiSpamOption = option;
    }

    /** There is no anti-spam service here, so no verdict is ever made. */
    @Override
    public String getYidunAntiSpamRes() {
        return null;
    }
}
