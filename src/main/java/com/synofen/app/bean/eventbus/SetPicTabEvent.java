/*
 * Carries no data; its type alone is the message, since it has only an empty constructor.
 */
package com.synofen.app.bean.eventbus;

/**
 * 设置picTab
 */
public class SetPicTabEvent {
    public SetPicTabEvent() {
    }
}
