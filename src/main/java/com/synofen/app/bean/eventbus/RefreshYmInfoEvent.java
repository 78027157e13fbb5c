/*
 * Marker with no fields; the RefreshYmInfoEvent type carries meaning.
 */
package com.synofen.app.bean.eventbus;

public class RefreshYmInfoEvent {
    public RefreshYmInfoEvent() {
    }
}
