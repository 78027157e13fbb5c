/*
 * Field-less marker whose constructor does nothing; CollectionEvent's type signals.
 */
package com.synofen.app.bean.eventbus;

public class CollectionEvent {
    public CollectionEvent(){

    }
}
