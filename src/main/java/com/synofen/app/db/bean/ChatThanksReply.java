package com.synofen.app.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ChatThanksReply {

    @Id(autoincrement = true)
    public Long id;
    public int uid;
    public int accid;
    public String content;
    public int type;
    public long msgTime;
    public int order;
    public long interval;
    public int mid;


    @Generated(hash = 1182101154)
    public ChatThanksReply(Long id, int uid, int accid, String content, int type,
            long msgTime, int order, long interval, int mid) {
        this.id = id;
        this.uid = uid;
        this.accid = accid;
        this.content = content;
        this.type = type;
        this.msgTime = msgTime;
        this.order = order;
        this.interval = interval;
        this.mid = mid;
    }

    @Generated(hash = 1639356578)
    public ChatThanksReply() {
    }

    public int getAccid() {
        return accid;
    }

    public String getContent() {
        return content;
    }

    public Long getId() {
        return id;
    }

    public long getInterval() {
        return interval;
    }

    public int getMid() {
        return mid;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public int getOrder() {
        return order;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public void setAccid(int accid) {
        this.accid = accid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
