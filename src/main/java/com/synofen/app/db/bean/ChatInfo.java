package com.synofen.app.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ChatInfo {

    @Id(autoincrement = true)
    public Long id;
    public int chatId;
    public int chatStatus;//0聊天中，1聊天结束
    public int chatTime;//聊天时间

    @Generated(hash = 736563536)
    public ChatInfo(Long id, int chatId, int chatStatus, int chatTime) {
        this.id = id;
        this.chatId = chatId;
        this.chatStatus = chatStatus;
        this.chatTime = chatTime;
    }

    @Generated(hash = 45472821)
    public ChatInfo() {
    }

    public int getChatId() {
        return chatId;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public int getChatTime() {
        return chatTime;
    }

    public Long getId() {
        return id;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setChatStatus(int chatStatus) {
        this.chatStatus = chatStatus;
    }

    public void setChatTime(int chatTime) {
        this.chatTime = chatTime;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
