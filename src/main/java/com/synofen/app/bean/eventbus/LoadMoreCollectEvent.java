/*
 * Empty marker event; the LoadMoreCollectEvent type itself is the signal.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <LoadMoreCollectEvent>
 */
public class LoadMoreCollectEvent {
    public LoadMoreCollectEvent(){
    }
}
