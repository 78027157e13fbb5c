/*
 * Marker event with no data; receivers act on KickOutEvent's type.
 */
package com.synofen.app.bean.eventbus;

public class KickOutEvent {
    public KickOutEvent(){
    }
}
