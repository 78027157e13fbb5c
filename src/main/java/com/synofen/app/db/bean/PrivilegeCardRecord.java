package com.synofen.app.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class PrivilegeCardRecord {
    @Id(autoincrement = true)
    public Long id;
    public int cardId;//特权卡的id
    public String recordIds;//礼物ids
    public long time;

    public int getCardId() {
        return cardId;
    }

    public Long getId() {
        return id;
    }

    public String getRecordIds() {
        return recordIds;
    }

    public long getTime() {
        return time;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRecordIds(String recordIds) {
        this.recordIds = recordIds;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Generated(hash = 1239888865)
    public PrivilegeCardRecord(Long id, int cardId, String recordIds, long time) {
        this.id = id;
        this.cardId = cardId;
        this.recordIds = recordIds;
        this.time = time;
    }

    @Generated(hash = 1513518573)
    public PrivilegeCardRecord() {
    }
}
