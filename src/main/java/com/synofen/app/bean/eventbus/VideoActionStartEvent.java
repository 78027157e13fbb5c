/*
 * Carries no data; its type alone is the message, since it has only an empty constructor.
 */
package com.synofen.app.bean.eventbus;

public class VideoActionStartEvent {
    public VideoActionStartEvent() {
    }
}
