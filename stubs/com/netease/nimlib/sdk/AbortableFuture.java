// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.AbortableFuture): a pending result whose
// callback can be dropped before it runs.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    /** Drops the callback; returns false when the result was already handed over. */
    boolean abort();
}
