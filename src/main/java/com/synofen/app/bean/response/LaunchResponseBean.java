/*
 * Plain holder for a launch entry with an id, content text, duration, content type and size, an
 * open URL and a title. The getters return the stored values unchanged, nulls included.
 */
package com.synofen.app.bean.response;

public class LaunchResponseBean {

    public int lid;
    public String content;//内容
    public int duration;
    public int contentType;
    /**
     * Kept as a String rather than a number; nothing here parses it.
     */
    public String contentSize;

    /**
     * May be null when absent; getOpenUrl applies no fallback.
     */
    public String openUrl;

    public String title;

    public int getLid() {
        return lid;
    }

    public String getContent() {
        return content;
    }

    public int getDuration() {
        return duration;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContentSize() {
        return contentSize;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContentSize(String contentSize) {
        this.contentSize = contentSize;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
