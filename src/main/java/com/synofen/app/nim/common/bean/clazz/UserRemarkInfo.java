/*
 * Links a remark string to an int uid, with an optional Long id.
 */
package com.synofen.app.nim.common.bean.clazz;

public class UserRemarkInfo {
    /**
     * A boxed Long, so it can be null. The no-argument constructor leaves it null, while uid
     * defaults to 0.
     */
    public Long id;
    public String remark;
    public int uid;

    public UserRemarkInfo() {
    }

    public UserRemarkInfo(Long id, int uid, String remark) {
        this.id = id;
        this.uid = uid;
        this.remark = remark;
    }

    public Long getId() {
        return this.id;
    }

    public String getRemark() {
        return this.remark;
    }

    public int getUid() {
        return this.uid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
