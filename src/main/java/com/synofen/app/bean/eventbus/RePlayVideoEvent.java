/*
 * Empty marker event; the RePlayVideoEvent type itself signals.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <RePlayVideoEvent>
 */
public class RePlayVideoEvent {
    public RePlayVideoEvent() {
    }
}
