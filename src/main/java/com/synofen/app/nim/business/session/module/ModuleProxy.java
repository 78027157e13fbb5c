/*
 * Callback contract through which session modules ask their host to send, batch-send or resend
 * messages, collapse the input panel, handle footer clicks and report whether long-press is
 * allowed.
 */
package com.synofen.app.nim.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface ModuleProxy {

    // 收起输入面板
    void shouldCollapseInputPanel();

    // 发送文本、图片、语音消息
    boolean sendMessage(IMMessage message);

    // 发送多条消息
    boolean sendMessages(List<IMMessage> messages);

    // 重发消息到服务器
    void resendMessage(IMMessage message);

    // 应用Module处理点击更多项目
    void onItemFooterClick(IMMessage message);

    // 打开输入面板回调
    void onInputPanelExpand();

    // 是否允许长按操作
    boolean isLongClickEnabled();
}
