// Stand-in for Pangle (CSJ) ad SDK TTAdSdk: no ad network here; init keeps the config and the
// manager hands out loaders that answer each request with one plain ad built from the request.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
