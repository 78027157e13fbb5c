/*
 * Holds a message received when a model places a call: its text, the chatSetTimeLeft value, a
 * cancel-timeout notice and a cancellation fee ratio. Getters and setters read and write the
 * public fields without conversion.
 */
package com.synofen.app.bean.clazz;

/**
 * 接收到模特主叫的消息
 * */
public class ChatMsgBean {
    public String content;
    public int chatSetTimeLeft;
    //私聊取消超过指定时间的提示
    public String cancelTimeoutDesc;
    /**
     * Stored as a float exactly as set; no range is enforced here.
     */
    public float cancelFeeRatio;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getChatSetTimeLeft() {
        return chatSetTimeLeft;
    }

    public void setChatSetTimeLeft(int chatSetTimeLeft) {
        this.chatSetTimeLeft = chatSetTimeLeft;
    }

    public String getCancelTimeoutDesc() {
        return cancelTimeoutDesc;
    }

    public void setCancelTimeoutDesc(String cancelTimeoutDesc) {
        this.cancelTimeoutDesc = cancelTimeoutDesc;
    }

    public float getCancelFeeRatio() {
        return cancelFeeRatio;
    }

    public void setCancelFeeRatio(float cancelFeeRatio) {
        this.cancelFeeRatio = cancelFeeRatio;
    }
}
