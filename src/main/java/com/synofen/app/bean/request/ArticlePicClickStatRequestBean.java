/*
 * Holds a device id and a pid as strings; each stays null until its setter runs.
 */
package com.synofen.app.bean.request;

public class ArticlePicClickStatRequestBean {

    public String deviceId;
    public String pid;

    public String getDeviceId() {
        return deviceId;
    }

    public String getPid() {
        return pid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
