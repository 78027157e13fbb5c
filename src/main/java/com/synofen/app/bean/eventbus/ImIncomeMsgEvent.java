/*
 * Field-less marker with an empty constructor; the ImIncomeMsgEvent type signals.
 */
package com.synofen.app.bean.eventbus;

public class ImIncomeMsgEvent {

    public ImIncomeMsgEvent() {

    }
}
