// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.Observer): receives the events of the
// in-process IM stand-in (com.netease.nimlib.standin), always on the main looper.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
