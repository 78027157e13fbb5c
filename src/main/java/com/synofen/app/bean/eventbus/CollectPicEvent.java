/*
 * Marker event with no data; the CollectPicEvent type signals.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <CollectPicEvent>
 */
public class CollectPicEvent {
    public CollectPicEvent() {
    }
}
