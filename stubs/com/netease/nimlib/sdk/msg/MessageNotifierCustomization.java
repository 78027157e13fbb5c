// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.MessageNotifierCustomization): the
// app's texts for the stand-in's status-bar notifications (null = the stand-in's own text).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageNotifierCustomization {
    String makeNotifyContent(String sessionId, IMMessage message);

    String makeTicker(String sessionId, IMMessage message);

    String makeRevokeMsgTip(String revokeAccount, IMMessage message);
}
