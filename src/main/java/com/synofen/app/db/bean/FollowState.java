package com.synofen.app.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class FollowState {

    @Id(autoincrement = true)
    public Long id;
    public int mid;//某个用户的id
    public long onlineTimeMillis;

    @Generated(hash = 506403196)
    public FollowState(Long id, int mid, long onlineTimeMillis) {
        this.id = id;
        this.mid = mid;
        this.onlineTimeMillis = onlineTimeMillis;
    }

    @Generated(hash = 703388295)
    public FollowState() {
    }

    public Long getId() {
        return id;
    }

    public int getMid() {
        return mid;
    }

    public long getOnlineTimeMillis() {
        return onlineTimeMillis;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setOnlineTimeMillis(long onlineTimeMillis) {
        this.onlineTimeMillis = onlineTimeMillis;
    }

}
