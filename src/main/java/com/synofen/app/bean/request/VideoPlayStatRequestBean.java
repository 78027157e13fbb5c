/*
 * Groups deviceId, saveBrowse, userId and vid as public Strings with plain accessors.
 */
package com.synofen.app.bean.request;

public class VideoPlayStatRequestBean {
    /**
     * saveBrowse is a free String, not a boolean, so no set of allowed values is enforced; all
     * four fields start null.
     */
    public String deviceId,saveBrowse,userId,vid;

    public String getDeviceId() {
        return deviceId;
    }

    public String getSaveBrowse() {
        return saveBrowse;
    }

    public String getUserId() {
        return userId;
    }

    public String getVid() {
        return vid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSaveBrowse(String saveBrowse) {
        this.saveBrowse = saveBrowse;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
