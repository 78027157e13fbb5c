/*
 * Holds userId and videoIdStr Strings; here the field name matches its VideoIdStr accessors,
 * unlike the collect and praise beans, whose field is videoId.
 */
package com.synofen.app.bean.request;

public class VideoUncollectRequestBean {
    public String userId,videoIdStr;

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
