/*
 * Holds one id as a string, unlike the int ids in the other classes here; it is null until set.
 */
package com.synofen.app.bean.eventbus;

/**
 * 播放统计记录
 */
public class VideoPlayStatEvent {
    public String vid;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
