/*
 * Pairs a resourcesName String with a uid String; both public fields start null and the accessors
 * only read or assign them.
 */
package com.synofen.app.bean.request;

public class UploadAvatarRequestBean {
    public String resourcesName,uid;

    public String getResourcesName() {
        return resourcesName;
    }

    public String getUid() {
        return uid;
    }

    public void setResourcesName(String resourcesName) {
        this.resourcesName = resourcesName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
