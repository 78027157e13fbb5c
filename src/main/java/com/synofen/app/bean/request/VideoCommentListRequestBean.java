/*
 * Pairs a String page with a String videoId; neither is parsed or checked, and both start null.
 */
package com.synofen.app.bean.request;

public class VideoCommentListRequestBean {
    public String page,videoId;

    public String getPage() {
        return page;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
