/*
 * Holds userId and videoId Strings; getVideoIdStr and setVideoIdStr are the accessors for the
 * videoId field.
 */
package com.synofen.app.bean.request;

public class VideoPraiseRequestBean {
    public String userId,videoId;

    public String getUserId() {
        return userId;
    }

    public String getVideoIdStr() {
        return videoId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoIdStr(String videoId) {
        this.videoId = videoId;
    }
}
