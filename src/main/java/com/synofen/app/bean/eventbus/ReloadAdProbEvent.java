/*
 * Empty marker event; the ReloadAdProbEvent type itself is the signal.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <ReloadAdProbEvent>
 */
public class ReloadAdProbEvent {
    public ReloadAdProbEvent() {
    }
}
