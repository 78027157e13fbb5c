/*
 * Pairs an IMMessage with a separate originalContent string, with the message as the first
 * constructor argument. Only references are stored, so later changes to the message object show
 * through getIMMessage.
 */
package com.synofen.app.nim.common.bean.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ReEditEvent {
    public String originalContent;
    public IMMessage mIMMessage;

    public ReEditEvent(IMMessage message, String originalContent) {
        this.mIMMessage = message;
        this.originalContent = originalContent;
    }

    public IMMessage getIMMessage() {
        return mIMMessage;
    }

    public String getOriginalContent() {
        return originalContent;
    }

    public void setIMMessage(IMMessage mIMMessage) {
        this.mIMMessage = mIMMessage;
    }

    public void setOriginalContent(String originalContent) {
        this.originalContent = originalContent;
    }
}
