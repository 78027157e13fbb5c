// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.NIMClient): entry of the in-process IM
// stand-in (com.netease.nimlib.standin.Core) that replaces the NetEase IM cloud here.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.standin.Core;

public class NIMClient {
    /** Starts the SDK; with a LoginInfo it logs that account in (auto login). */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        Core.init(context, info, options);
    }

    public static <T> T getService(Class<T> clazz) {
        return Core.service(clazz);
    }

    public static StatusCode getStatus() {
        return Core.status();
    }

    /** Turns the status-bar notifications for incoming messages on or off. */
    public static void toggleNotification(boolean on) {
        Core.toggleNotification(on);
    }
}
