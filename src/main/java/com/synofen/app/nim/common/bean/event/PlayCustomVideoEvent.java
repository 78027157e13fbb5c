/*
 * Holds a video URL and a cover image URL, passed to the constructor in that order. Both are
 * String, so swapping the two arguments still compiles but mixes them up.
 */
package com.synofen.app.nim.common.bean.event;

public class PlayCustomVideoEvent {
    public String videoUrl;
    public String coverUrl;

    public PlayCustomVideoEvent(String videoUrl, String coverUrl) {
        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
