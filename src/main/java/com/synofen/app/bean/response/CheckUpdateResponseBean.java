/*
 * Describes an available update: version strings, an int prompt flag, a String force flag, a
 * download URL and a list of update notes.
 */
package com.synofen.app.bean.response;

import java.util.List;

public class CheckUpdateResponseBean {

    public String version;
    public String versionName;
    public String versionCode;
    public int promptUpdate;
    /**
     * The force flag is a String while promptUpdate is an int; neither is parsed or checked here.
     */
    public String forceUpdate;
    public String url;
    /**
     * Null until set; returned by reference.
     */
    public List<String> updateList;

    /**
     * Accessor names differ from the fields: getDownloadUrl/setDownloadUrl use url, and
     * getForcedUpdate/setForcedUpdate use forceUpdate.
     */
    public String getDownloadUrl() {
        return url;
    }

    public String getForcedUpdate() {
        return forceUpdate;
    }

    public int getPromptUpdate() {
        return promptUpdate;
    }

    public List<String> getUpdateList() {
        return updateList;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setDownloadUrl(String url) {
        this.url = url;
    }

    public void setForcedUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setPromptUpdate(int promptUpdate) {
        this.promptUpdate = promptUpdate;
    }

    public void setUpdateList(List<String> updateList) {
        this.updateList = updateList;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
