/*
 * Mutable holder for one picture entry, with a tag, a remote URL, a local path, an upload-style
 * progress value and an isAdd flag. Callers read and set each value through plain accessors.
 */
package com.synofen.app.bean.ymresponse;

public class NoticeModelPicBean {

    public String tag;
    public String picUrl;
    public String picPath;
    /**
     * The field starts at 100 rather than 0, so a new instance reads as complete until setProgress
     * assigns another value.
     */
    public int progress = 100;
    public boolean isAdd;

    public String getPicPath() {
        return picPath;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getProgress() {
        return progress;
    }

    public String getTag() {
        return tag;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
