// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.Observer): receives the events of the
// in-process IM stand-in (com.netease.nimlib.standin), always on the main looper.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
