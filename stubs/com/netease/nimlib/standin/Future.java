// Part of the in-process stand-in for the NetEase IM SDK and cloud: the pending result of a
// request (InvocationFuture / AbortableFuture); the callback always runs on the main looper.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

final class Future<T> implements AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private boolean handedOver;
    private boolean ran;
    private boolean aborted;
    private int code;
    private T result;
    private Throwable error;

    Future<T> succeed(T value) {
        return finish(ResponseCode.RES_SUCCESS, value, null);
    }

    Future<T> fail(int failCode) {
        return finish(failCode, null, null);
    }

    Future<T> error(Throwable throwable) {
        return finish(0, null, throwable);
    }

    private synchronized Future<T> finish(int resultCode, T value, Throwable throwable) {
        if (!done) {
            done = true;
            code = resultCode;
            result = value;
            error = throwable;
            handOver();
        }
        return this;
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> requestCallback) {
        callback = requestCallback;
        handOver();
    }

    @Override
    public synchronized boolean abort() {
        if (ran) {
            return false;
        }
        aborted = true;
        return true;
    }

    private void handOver() {
        if (!done || callback == null || handedOver) {
            return;
        }
        handedOver = true;
        final RequestCallback<T> cb = callback;
        Core.post(new Runnable() {
            @Override
            public void run() {
                synchronized (Future.this) {
                    if (aborted) {
                        return;
                    }
                    ran = true;
                }
                if (error != null) {
                    cb.onException(error);
                } else if (code == ResponseCode.RES_SUCCESS) {
                    cb.onSuccess(result);
                } else {
                    cb.onFailed(code);
                }
            }
        });
    }
}
