// Stand-in for OPPO/HeyTap push (com.heytap.msp.push) HeytapPushManager: there is no OPPO push
// service here; init only keeps the context and the log switch, and nothing is ever registered or
// sent.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {

    private static Context appContext;
    private static boolean needLog;

    public static void init(Context context, boolean log) {
        appContext = context.getApplicationContext();
        needLog = log;
    }
}
