/*
 * Field-less marker; the NewVersionEvent type is the whole message.
 */
package com.synofen.app.bean.eventbus;

public class NewVersionEvent {
    public NewVersionEvent() {
    }
}
