package app.init;

import android.app.Application;

import app.util.ActivityTracker;

/**
 * Hands the application to the utility components that need it. Runs early in
 * MApplication.onCreate: SpUtils, PackageUtils, KeyboardUtils, DensityUtils and the popup toasts
 * read the application through ActivityTracker and throw until it is set.
 */
public class AppComponentInit {

    public static void init(Application application) {
        ActivityTracker.init(application);
    }
}
