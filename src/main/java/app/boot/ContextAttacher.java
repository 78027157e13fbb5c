package app.boot;

import android.app.Application;

import androidx.multidex.MultiDex;

/**
 * Runs from MApplication.attachBaseContext, before any other class of the app is loaded.
 */
public class ContextAttacher {

    public static void attach(Application application) {
        // MultiDex must be installed here, before a class from a secondary dex file is loaded.
        MultiDex.install(application);
    }
}
