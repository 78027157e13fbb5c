/*
 * Keeps process-wide handles to the Application and its context and follows activities through the
 * platform lifecycle callbacks. init stores both handles and registers lifecycleCallbacks. From
 * then on, created activities are appended to the activities list and removed when destroyed,
 * while creation, start and resume each pass the activity to setTopActivity, which holds it behind
 * a weak reference. getAppContext and getApplication throw NullPointerException until init has
 * run, so init must come first.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import android.support.annotation.NonNull;

/**
 * 跟踪当前最上层的Activity。
 */
public final class ActivityTracker {
    /**
     * Any call throws, since every member is static and used without an instance.
     */
    public ActivityTracker() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    @SuppressLint("StaticFieldLeak")
    public static Application application;
    public static Context appContext;
    public static List<Activity> activities = new LinkedList<>();

    public static void trackActivity(Activity activity) {
        ActivityTracker.setTopActivity(activity);
    }

    public static void setTopActivity(Activity activity) {
        // A new WeakReference is made only when there is none yet or it points elsewhere. That
        // includes the case where the old referent was collected, because get() then returns null
        // and equals fails.
        if (topActivityRef == null || !activity.equals(topActivityRef.get())) {
            topActivityRef = new WeakReference<>(activity);
        }
    }

    public static void init(@NonNull Application application) {
        ActivityTracker.application = application;
        appContext = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static Context getAppContext() {
        if (null == appContext) {
            throw new NullPointerException("u should init first");
        }

        return appContext;
    }

    public static Application getApplication() {
        if (null == application) {
            throw new NullPointerException("u should init first");
        }
        return application;
    }

    /**
     * Weak, so it does not keep a finished activity alive. onActivityDestroyed leaves it as is, so
     * callers must handle get() returning null.
     */
    public static WeakReference<Activity> topActivityRef;

    public static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
            trackActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            trackActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            trackActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removal uses equals, so the list holds the activities created and not yet destroyed,
            // in creation order.
            activities.remove(activity);
        }
    };
}
