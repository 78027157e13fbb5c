package com.synofen.app.nim.common.bean.event;

/**
 * 消息页刷新列表。
 */
public class RefreshMessageListEvent {
}
