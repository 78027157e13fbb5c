/*
 * Describes one permission row: whether it is allowed, two int image ids imgId and unImgId, and a
 * description. This class does not pick between the two image ids based on allow.
 */
package com.synofen.app.bean.clazz;

/**
 * 权限
 * */
public class PermissionBean {

    public boolean allow;
    public int imgId;
    public int unImgId;
    public String desc;

    public boolean isAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getUnImgId() {
        return unImgId;
    }

    public void setUnImgId(int unImgId) {
        this.unImgId = unImgId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
