// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.mixpush.NIMPushClient): holds the app's
// vendor push handler (no vendor push service here, so nothing calls it yet).
package com.netease.nimlib.sdk.mixpush;

public class NIMPushClient {
    private static MixPushMessageHandler handler;

    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
        handler = messageHandler;
    }
}
