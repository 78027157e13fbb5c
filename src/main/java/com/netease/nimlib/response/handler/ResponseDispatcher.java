/*
 * Turns a stored response into a reply: onResponse passes the request's own type as the result
 * code to dispatchResponse, which looks up the request's ResponseResult through the NClient
 * singleton and, when its payload is a ResponseSender, sets the code and result on it and sends
 * it.
 */
package com.netease.nimlib.response.handler;

import com.netease.nimlib.response.NClient;
import com.netease.nimlib.response.request.RequestPacket;
import com.netease.nimlib.response.result.ResponseResult;
import com.netease.nimlib.transaction.ResponseSender;

import java.io.Serializable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ResponseDispatcher extends ResponseHandler {

    public void onResponse(final @NonNull RequestPacket request, @Nullable Serializable mobileResponse) {
        dispatchResponse(request, mobileResponse, request.getRequestType());
    }

    public ResponseResult getResponse(RequestPacket request) {
        return NClient.getInstance().getResponse(request);
    }

    @SuppressWarnings("unchecked")
    public <T extends ResponseResult> T getResponseAs(RequestPacket request) {
        // The cast is unchecked, so a wrong T fails with ClassCastException only where the caller
        // uses the value.
        return (T) getResponse(request);
    }

    public void dispatchResponse(final @NonNull RequestPacket request, @Nullable Serializable result, int requestType) {
        ResponseResult response = getResponse(request);
        if (response != null && response.getPayload() != null && response.getPayload() instanceof ResponseSender) {
            ((ResponseSender) response.getPayload())
                    .setResultCode(requestType)
                    .setResult(result)
                    .send();
        }
    }
}
