/*
 * Empty marker event; the CallBackAutoEndEvent type itself is the signal.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <CallBackAutoEndEvent>
 */
public class CallBackAutoEndEvent {
    public CallBackAutoEndEvent() {
    }
}
