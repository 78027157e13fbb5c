package com.synofen.app.nim.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 撤回UIKit层过滤机制
 *
 */
public interface MsgRevokeFilter {
    /**
     * 是否忽略该消息的撤回
     *
     * @param message 消息
     * @return 是否忽略
     */
    boolean shouldIgnore(IMMessage message);
}
