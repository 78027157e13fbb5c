package com.synofen.app.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import user.session.AppPrefs;

@Entity
public class CollectState {

    @Id(autoincrement = true)
    public Long id;
    public int apid;//收藏视频的id
    public int avid;//收藏作品的id
    public int pid;//收藏用户的id
    public int type;
    public int state;

    public Long getId() {
        return id;
    }

    public int getApid() {
        return apid;
    }

    public int getAvid() {
        return avid;
    }

    public int getType() {
        return type;
    }

    public int getPid() {
        return pid;
    }

    public int getState() {
        return state;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setApid(int apid) {
        this.apid = apid;
    }

    public void setAvid(int avid) {
        this.avid = avid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setState(int state) {
        this.state = state;
    }

    public CollectState(Long id, int apid, int avid, int pid, int type, int state) {
        this.id = id;
        this.apid = apid;
        this.avid = avid;
        this.pid = pid;
        this.type = type;
        this.state = state;
    }

    public CollectState(Long id, int apid, int avid, int pid, int type) {
        this.id = id;
        this.apid = apid;
        this.avid = avid;
        this.pid = pid;
        this.type = type;
        boolean preInputState = AppPrefs.isPrefInputSecretState();
        this.state= preInputState?1:2;
    }

    public CollectState(int pid) {
        this(null,0,0,pid,4);
    }

    @Generated(hash = 64777258)
    public CollectState() {
    }
}
