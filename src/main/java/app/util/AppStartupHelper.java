package app.util;

import android.app.Application;

/**
 * Start-up step of MApplication.onCreate, between the ad client and the IM init. The tree shows no
 * work left for it: every component the start chain reads is set up by MApplication itself or by
 * AppComponentInit, so it does nothing here.
 */
public class AppStartupHelper {

    public static void init(Application application) {
    }
}
