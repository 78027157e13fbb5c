/*
 * Pairs a praised flag with an integer id, both set by the constructor and stored as given.
 */
package com.synofen.app.bean.eventbus;

public class VideoPraiseEvent {

    public boolean isPraised;
    public int vid;

    public VideoPraiseEvent(boolean isPraised, int vid) {
        this.isPraised = isPraised;
        this.vid = vid;
    }

    public int getVid() {
        return vid;
    }

    /**
     * The field and this method share the name isPraised; the setter is named setPraised.
     */
    public boolean isPraised() {
        return isPraised;
    }

    public void setPraised(boolean praised) {
        isPraised = praised;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }
}
