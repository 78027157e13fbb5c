/*
 * Holds an app package, a saveFlag, a user id and an int version code, all set through plain
 * setters.
 */
package com.synofen.app.bean.request;

public class CheckUpdateRequestBean {

    public String appPackage;
    public String saveFlag;
    public String userId;
    public int versionCode;

    public String getAppPackage() {
        return appPackage;
    }

    public String getSaveFlag() {
        return saveFlag;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * getVersion and setVersion read and write versionCode, so the accessor name and the field
     * name differ. Tools that use field names see versionCode, while bean accessors expose
     * version.
     */
    public int getVersion() {
        return versionCode;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setSaveFlag(String saveFlag) {
        this.saveFlag = saveFlag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(int versionCode) {
        this.versionCode = versionCode;
    }
}
