package com.synofen.app.nim.common.bean.event;

/**
 * 消息页刷新未读消息数量。
 */
public class RefreshImUnreadNumEvent {
}
