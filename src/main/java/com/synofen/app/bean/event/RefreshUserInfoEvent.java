package com.synofen.app.bean.event;

/**
 * 更新用户信息的事件
 */
public class RefreshUserInfoEvent {}
