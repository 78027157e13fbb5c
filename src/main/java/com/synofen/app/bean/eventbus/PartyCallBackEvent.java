/*
 * Marker with no fields; the PartyCallBackEvent type alone signals.
 */
package com.synofen.app.bean.eventbus;

public class PartyCallBackEvent {

    public PartyCallBackEvent(){}
}
