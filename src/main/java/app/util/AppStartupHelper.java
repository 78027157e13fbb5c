package app.util;

import android.app.Application;

/**
 * Start-up of the util layer: gives ActivityTracker the application, which the helpers that need
 * a context without being handed one read.
 */
public class AppStartupHelper {

    public static void init(Application application) {
        ActivityTracker.init(application);
    }
}
