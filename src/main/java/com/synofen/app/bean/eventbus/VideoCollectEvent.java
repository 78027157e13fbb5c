/*
 * Pairs a collected flag with an integer id, both set together by the constructor.
 */
package com.synofen.app.bean.eventbus;

/**
 * 影片收藏
 */
public class VideoCollectEvent {

    // 是否收藏
    public boolean isCollected;
    // 影片id
    public int vid;

    public VideoCollectEvent(boolean isCollected, int vid) {
        this.isCollected = isCollected;
        this.vid = vid;
    }

    public int getVid() {
        return vid;
    }

    /**
     * The field and this method share the name isCollected, which Java allows because one is a
     * field and the other a method.
     */
    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }
}
