/*
 * Carries no data; its type alone is the message, since it has only an empty constructor.
 */
package com.synofen.app.bean.eventbus;

/**
 * 小图改变
 */
public class SmallPicChangeEvent {
    public SmallPicChangeEvent() {
    }
}
