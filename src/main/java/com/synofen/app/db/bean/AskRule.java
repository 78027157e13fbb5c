package com.synofen.app.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class AskRule {

    @Id(autoincrement = true)
    public Long id;
    public int roomId;

    public Long getId() {
        return id;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Generated(hash = 655051979)
    public AskRule(Long id, int roomId) {
        this.id = id;
        this.roomId = roomId;
    }

    @Generated(hash = 486565946)
    public AskRule() {
    }
}
