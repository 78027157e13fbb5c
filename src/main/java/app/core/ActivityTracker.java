/*
 * Tracks activity lifecycle events in process-wide static fields once registered as an
 * application's lifecycle callback. Start and resume callbacks bump counters and record the
 * activity as current; pause and stop only bump their own counters. Visibility and foreground
 * state come from comparing each pair of counters.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {


    /**
     * Counters only ever increase; isInForeground and isVisible use the gap between each pair,
     * never the absolute values.
     */
    public static int resumeCount;
    public static int pauseCount;
    public static int startCount;
    public static int stopCount;
    /**
     * Set by create, start and resume callbacks. Pause, stop and destroy leave it unchanged, so it
     * can still point to an activity that is no longer shown.
     */
    public static Activity currentActivity;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static boolean isInForeground() {
        // Example: two resumes and one pause give 2 > 1, so true; a second pause makes it 2 > 2,
        // so false.
        return resumeCount > pauseCount;
    }

    public static boolean isVisible() {
        return startCount > stopCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        startCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        resumeCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pauseCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stopCount++;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
