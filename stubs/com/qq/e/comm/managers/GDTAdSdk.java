// Stand-in for Tencent GDT (Youlianghui) ad SDK GDTAdSdk: there is no ad network here; init only
// keeps the app id.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    private static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }
}
