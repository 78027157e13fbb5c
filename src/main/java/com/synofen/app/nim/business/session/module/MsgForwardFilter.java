package com.synofen.app.nim.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 转发UIKit层过滤机制
 *
 */
public interface MsgForwardFilter {
    /**
     * 是否忽略该消息的转发
     *
     * @param message 消息
     * @return 是否忽略
     */
    boolean shouldIgnore(IMMessage message);
}
