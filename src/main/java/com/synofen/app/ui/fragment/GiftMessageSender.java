/*
 * Runnable that sends one prepared IM message through the NIM client's MsgService when run.
 * GiftSendObserver posts one per lucky prize on a Handler, 100 ms after posting.
 */
package com.synofen.app.ui.fragment;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class GiftMessageSender implements Runnable {
    private final GiftSendObserver observer;
    private final IMMessage message;

    public GiftMessageSender(GiftSendObserver observer, IMMessage customMessage) {
        this.observer = observer;
        this.message = customMessage;
    }

    @Override
    public void run() {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }
}
