/*
 * Holds a user id and videoIdStr, one string for the video ids; this class neither joins nor
 * splits them.
 */
package com.synofen.app.bean.request;

public class SaveVideoCollectionsRequest {

    public String userId;
    public String videoIdStr;

    public String getUserId() {
        return userId;
    }

    public String getVideoIdStr() {
        return videoIdStr;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoIdStr(String videoIdStr) {
        this.videoIdStr = videoIdStr;
    }
}
