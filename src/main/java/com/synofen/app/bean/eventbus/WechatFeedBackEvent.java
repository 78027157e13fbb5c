package com.synofen.app.bean.eventbus;

/**
 * Result of a WeChat pay request: the errCode of the pay response (0 paid, -2 cancelled).
 */
public class WechatFeedBackEvent {

    public int code;

    public WechatFeedBackEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
