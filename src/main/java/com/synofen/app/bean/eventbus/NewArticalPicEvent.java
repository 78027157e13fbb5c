/*
 * Marker event with an empty constructor; NewArticalPicEvent's type signals.
 */
package com.synofen.app.bean.eventbus;

public class NewArticalPicEvent {
    public NewArticalPicEvent(){

    }
}
