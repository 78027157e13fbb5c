/*
 * Holds eight free-text String values as a plain data bean; each field is public and paired with a
 * getter and setter that read or assign it directly, with no checks or conversion, so callers may
 * use either the field or the accessor interchangeably.
 */
package com.synofen.app.bean.request;

public class SuggestRequestBean {
    /**
     * All eight fields start as null until set, and no setter rejects null or empty strings, so
     * the bean may hold any mix of filled and missing values.
     */
    public String contact,content,deviceInfo,networkInfo,networkOperator,networkType,realName,resourcesName;

    public String getContact() {
        return contact;
    }

    public String getContent() {
        return content;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getNetworkInfo() {
        return networkInfo;
    }

    public String getNetworkOperator() {
        return networkOperator;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getRealName() {
        return realName;
    }

    public String getResourcesName() {
        return resourcesName;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setNetworkInfo(String networkInfo) {
        this.networkInfo = networkInfo;
    }

    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setResourcesName(String resourcesName) {
        this.resourcesName = resourcesName;
    }
}
