package com.synofen.app.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class WindowCloseInfo {
    public String code;//是哪个code
    public long closeTime;//最后一次关闭时间

    public long getCloseTime() {
        return closeTime;
    }

    public String getCode() {
        return code;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Generated(hash = 1872051514)
    public WindowCloseInfo(String code, long closeTime) {
        this.code = code;
        this.closeTime = closeTime;
    }

    @Generated(hash = 464020644)
    public WindowCloseInfo() {
    }
}
