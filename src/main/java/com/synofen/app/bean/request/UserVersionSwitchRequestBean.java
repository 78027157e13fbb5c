/*
 * Groups appPackage, userId and versionCode as String fields with plain accessors.
 */
package com.synofen.app.bean.request;

public class UserVersionSwitchRequestBean {
    /**
     * versionCode is a String rather than a number, so no numeric range or ordering is checked;
     * all three fields start null.
     */
    public String appPackage,userId,versionCode;

    public String getAppPackage() {
        return appPackage;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
