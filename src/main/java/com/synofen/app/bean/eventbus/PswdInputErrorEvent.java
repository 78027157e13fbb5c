/*
 * Marker with no fields; the PswdInputErrorEvent type carries meaning.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <PswdInputErrorEvent>
 */
public class PswdInputErrorEvent {
    public PswdInputErrorEvent() {
    }
}
