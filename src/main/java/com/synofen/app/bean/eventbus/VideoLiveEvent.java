/*
 * Mutable holder for the details needed to start a call: an avatar URL, a role, several integer
 * ids and flags, a waiting text and a camera choice. ANCHOR (1) and AUDIENCE (2) name role values,
 * but role is a plain int and its setter accepts any number. The six-argument constructor sets
 * only six fields. chatId, confirm, hasHalfPrice, setId, chatSetWaitingDesc, hasChatSet and
 * modelOnlineStatus keep their defaults (0, null or false) until their setters run.
 */
package com.synofen.app.bean.eventbus;

/**
 * 发起视频通话
 */
public class VideoLiveEvent {

    // 角色：主播
    public static final int ANCHOR = 1;

    // 角色：观众
    public static final int AUDIENCE = 2;

    // 头像url
    public String avatarUrl;

    // 用户角色
    public int role;

    // 模特id
    public int mid;

    // 模特uid
    public int modelUid;

    // 消息id
    public int chatId;

    // 是否确认
    public int confirm;

    // 是否具有半价功能
    public int hasHalfPrice;

    // 类型
    public int type;

    // 设置id
    public int setId;

    // 等待描述
    public String chatSetWaitingDesc;

    // 是否有聊天设置
    public boolean hasChatSet = false;

    // 模特在线状态
    public int modelOnlineStatus;

    // 是否显示摄像头
    public boolean showCamera;

    /**
     * This form leaves every field at its default, so callers must fill in values through setters.
     */
    public VideoLiveEvent() {
    }

    /**
     * role is not checked against ANCHOR or AUDIENCE; any int is stored, and avatarUrl may be
     * null.
     */
    public VideoLiveEvent(String avatarUrl, int role, int mid, int modelUid, int type, boolean showCamera) {
        this.avatarUrl = avatarUrl;
        this.role = role;
        this.mid = mid;
        this.modelUid = modelUid;
        this.type = type;
        this.showCamera = showCamera;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getChatId() {
        return chatId;
    }

    public String getChatSetWaitingDesc() {
        return chatSetWaitingDesc;
    }

    public int getConfirm() {
        return confirm;
    }

    public int getHasHalfPrice() {
        return hasHalfPrice;
    }

    public int getMid() {
        return mid;
    }

    public int getModelOnlineStatus() {
        return modelOnlineStatus;
    }

    public int getModelUid() {
        return modelUid;
    }

    public int getRole() {
        return role;
    }

    public int getSetId() {
        return setId;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns false unless setHasChatSet(true) was called, because neither constructor sets this
     * field.
     */
    public boolean isHasChatSet() {
        return hasChatSet;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setChatSetWaitingDesc(String chatSetWaitingDesc) {
        this.chatSetWaitingDesc = chatSetWaitingDesc;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    public void setHasChatSet(boolean hasChatSet) {
        this.hasChatSet = hasChatSet;
    }

    public void setHasHalfPrice(int hasHalfPrice) {
        this.hasHalfPrice = hasHalfPrice;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setModelOnlineStatus(int modelOnlineStatus) {
        this.modelOnlineStatus = modelOnlineStatus;
    }

    public void setModelUid(int modelUid) {
        this.modelUid = modelUid;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setType(int type) {
        this.type = type;
    }
}
