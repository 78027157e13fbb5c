/*
 * Turns a revoked message into a local tip in the same session. onRevokeMessage reads an emoji URL
 * from the original's remote extension and builds a tip whose text comes from MessageRevokeTip. It
 * tags the tip with the original content, a text flag and whether the current user sent the
 * original, then stores it locally at the original's time.
 */
package com.synofen.app.nim.business.session.helper;

import android.text.TextUtils;

import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.api.wrapper.MessageRevokeTip;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息相关辅助类
 */
public class MessageHelper {

    /**
     * The holder class is initialized only on first access, so the instance is created lazily, and
     * JVM class initialization makes that creation happen once.
     */
    public static MessageHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void onRevokeMessage(IMMessage item, String revokeAccount) {
        if (item == null) {
            return;
        }
        Map<String, Object> remoteExtension = item.getRemoteExtension();
        String emojiUrl = null;
        // A present emojiUrl marks the original as a sticker, which later forces isTextMsg to
        // false even when the message type is text.
        if (remoteExtension != null && !remoteExtension.isEmpty()) {
            Object o = remoteExtension.get("emojiUrl");
            if (o != null) {
                emojiUrl = o.toString();
            }

        }
        IMMessage tip = MessageBuilder.createTipMessage(item.getSessionId(), item.getSessionType());
        tip.setContent(MessageRevokeTip.getRevokeTipContent(item, revokeAccount));
        tip.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        // The tip is kept out of the unread count, so adding it does not count as a new unread
        // message.
        config.enableUnreadCount = false;
        tip.setConfig(config);
        Map<String, Object> rext = new HashMap<>();
        /// 设置源消息内容
        rext.put("originalContent", item.getContent());
        if (TextUtils.isEmpty(emojiUrl)) {
            rext.put("isTextMsg", item.getMsgType() == MsgTypeEnum.text);
        } else {
            rext.put("isTextMsg", false);
        }
        // The original's sender account must not be null here; isSelf is true only when it equals
        // the logged-in account.
        boolean isSelf = item.getFromAccount().equals(NimUIKit.getAccount());
        rext.put("isSelf", isSelf);
        tip.setRemoteExtension(rext);
        // Passing the revoked message's time places the tip where the original stood in the
        // history instead of at the current time.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip, true, item.getTime());
    }

    public static class InstanceHolder {
        public final static MessageHelper instance = new MessageHelper();
    }

}
