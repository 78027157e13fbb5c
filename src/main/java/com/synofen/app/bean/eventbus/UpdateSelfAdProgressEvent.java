/*
 * Pairs a package name with an integer progress value, both set by the constructor and reachable
 * through public fields or accessors.
 */
package com.synofen.app.bean.eventbus;

/**
 * 更新自建广告进度
 */
public class UpdateSelfAdProgressEvent {

    public String packageName;
    public int progress;

    /**
     * Progress is stored without clamping to any range, and a null package name is kept as null.
     */
    public UpdateSelfAdProgressEvent(String packageName, int progress) {
        this.packageName = packageName;
        this.progress = progress;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getProgress() {
        return progress;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
