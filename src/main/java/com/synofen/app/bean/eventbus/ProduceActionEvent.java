/*
 * Empty marker event; the ProduceActionEvent type alone is the signal.
 */
package com.synofen.app.bean.eventbus;

public class ProduceActionEvent {
    public ProduceActionEvent(){
    }

}
