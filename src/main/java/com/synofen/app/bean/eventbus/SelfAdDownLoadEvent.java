package com.synofen.app.bean.eventbus;

/**
 * Asks for the app of an own ad to be downloaded.
 */
public class SelfAdDownLoadEvent {

    public String packageName;
    public String url;

    public SelfAdDownLoadEvent(String packageName, String url) {
        this.packageName = packageName;
        this.url = url;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }
}
