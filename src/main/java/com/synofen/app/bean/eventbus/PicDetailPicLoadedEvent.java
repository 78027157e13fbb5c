/*
 * Marker with no data; the PicDetailPicLoadedEvent type alone signals.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <PicDetailPicLoadedEvent>
 */
public class PicDetailPicLoadedEvent {
    public PicDetailPicLoadedEvent() {

    }
}
