/*
 * Field-less marker event; receivers respond to the PointChangeEvent type.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <PointChangeEvent>
 */
public class PointChangeEvent {

    public PointChangeEvent() {

    }
}
