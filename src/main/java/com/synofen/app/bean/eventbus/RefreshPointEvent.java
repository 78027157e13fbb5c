/*
 * Field-less marker; the RefreshPointEvent type alone is meaningful.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <RefreshPointEvent>
 */
public class RefreshPointEvent {
    public RefreshPointEvent(){
    }
}
