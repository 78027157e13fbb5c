package com.synofen.app.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class PurchasedState {

    @Id(autoincrement = true)
    public Long id;
    public int cid;//某个作品或者某个视频的id
    public int type;//0是视频


    @Generated(hash = 861562128)
    public PurchasedState(Long id, int cid, int type) {
        this.id = id;
        this.cid = cid;
        this.type = type;
    }

    @Generated(hash = 436403276)
    public PurchasedState() {
    }

    public int getCid() {
        return cid;
    }

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
