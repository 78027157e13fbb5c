/*
 * Field-less marker event; the PartyInviteEndEvent type carries meaning.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <PartyInviteEndEvent>
 */
public class PartyInviteEndEvent {
    public PartyInviteEndEvent(){
    }
}
