/*
 * Holds an app package name and a user id.
 */
package com.synofen.app.bean.request;

public class InitDataRequestBean {

    /**
     * Defaults to this code's own package name, so callers only need to set userId unless another
     * package is meant.
     */
    public String appPackage ="com.synofen.app";
    public String userId;

    public String getAppPackage() {
        return appPackage;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
