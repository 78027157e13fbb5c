package com.synofen.app.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ImGiftStatus {

    @Id(autoincrement = true)
    public Long id;
    public int recordId;//礼物id
    public int status;//0未读，1已读


    @Generated(hash = 1072985846)
    public ImGiftStatus(Long id, int recordId, int status) {
        this.id = id;
        this.recordId = recordId;
        this.status = status;
    }

    @Generated(hash = 58386256)
    public ImGiftStatus() {
    }

    public Long getId() {
        return id;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getStatus() {
        return status;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
