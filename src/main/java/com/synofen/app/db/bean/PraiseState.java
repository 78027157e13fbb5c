package com.synofen.app.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class PraiseState {

    @Id(autoincrement = true)
    public Long id;
    public int apid;//谂天厅视频id
    public int avid;//谂天厅作品id
    public int type;

    @Generated(hash = 1958356726)
    public PraiseState(Long id, int apid, int avid, int type) {
        this.id = id;
        this.apid = apid;
        this.avid = avid;
        this.type = type;
    }
    public PraiseState(int apid) {
        this(null,apid,0,4);
    }

    @Generated(hash = 795516594)
    public PraiseState() {
    }

    public int getApid() {
        return apid;
    }

    public int getAvid() {
        return avid;
    }

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setApid(int apid) {
        this.apid = apid;
    }

    public void setAvid(int avid) {
        this.avid = avid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
