/*
 * Carries what is needed when a private chat is interrupted by a recharge: chatId, mid, the
 * model's uid and the model's avatar. The one constructor sets all four, and setters can change
 * them later. getModelAvatar returns the avatar as stored, with no URL prefix added.
 */
package com.synofen.app.bean.clazz;

/**
 * 充值中断私信
 * */
public class InterruptChatByRechargeBean {
    public int chatId;
    public int mid;
    public int modelUid;
    public String modelAvatar;

    public InterruptChatByRechargeBean(int chatId, int mid, int modelUid, String modelAvatar) {
        this.chatId = chatId;
        this.mid = mid;
        this.modelUid = modelUid;
        this.modelAvatar = modelAvatar;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getModelUid() {
        return modelUid;
    }

    public void setModelUid(int modelUid) {
        this.modelUid = modelUid;
    }

    public String getModelAvatar() {
        return modelAvatar;
    }

    public void setModelAvatar(String modelAvatar) {
        this.modelAvatar = modelAvatar;
    }
}
