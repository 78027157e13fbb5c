/*
 * Carries one msg String, stored as passed, possibly null.
 */
package com.synofen.app.bean.eventbus;

public class CommentSuccessEvent {
    public String msg;
    public CommentSuccessEvent(String msg) {
        this.msg = msg;
    }
}
