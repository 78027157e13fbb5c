/*
 * Static entry points that forward to Glide: cache-directory lookups, the Glide singleton, setup
 * and teardown hooks for tests, and request managers bound to a Context, Activity, Fragment or
 * View. Every request-manager method casts Glide's result to GlideRequests, so each of them
 * depends on Glide being set up to produce that type.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.io.File;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

/**
 * 图片加载的静态入口
 */
public final class ImageLoader2 {

    @Nullable
    public static File getCacheFile(@NonNull Context context, @NonNull String key) {
        // Returns Glide's photo cache directory with a subdirectory named by key; the result can
        // be null, as the annotation says.
        return Glide.getPhotoCacheDir(context, key);
    }

    @Nullable
    public static File getCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull Context context) {
        // The cast expects Glide to hand back a GlideRequests. Any other type fails here with
        // ClassCastException.
        return (GlideRequests) Glide.with(context);
    }

    /** Requests tied to a fragment's lifetime. */
    @NonNull
    public static GlideRequests getRequestManager(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static Glide getRetriever(@NonNull Context context) {
        // Returns the Glide singleton and builds it from the given context on first use.
        return Glide.get(context);
    }

    @VisibleForTesting
    @Deprecated
    public static void initialize(Glide builder) {
        // Replaces whatever instance Glide holds with the given builder.
        Glide.init(builder);
    }

    @VisibleForTesting
    public static void initialize(@NonNull Context context, @NonNull GlideBuilder generatedAppGlideModule) {
        // Installs a Glide instance built from the given GlideBuilder, for tests that need a
        // specific setup before the first Glide.get.
        Glide.init(context, generatedAppGlideModule);
    }

    @VisibleForTesting
    public static void tearDown() {
        // Discards the Glide singleton so the next call builds a fresh one; it is marked for test
        // use.
        Glide.tearDown();
    }

    /**
     * The with overloads differ only in the argument type forwarded to Glide.with. Pass the most
     * specific owner available.
     */
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        // Takes the framework android.app.Fragment, not the support Fragment that the other
        // overloads use.
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        // Glide finds the owner from the view, using the fragment or activity the view belongs to
        // and falling back to the application context.
        return (GlideRequests) Glide.with(view);
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // Follows the same path as getRequestManager(Context); the request lifetime follows
        // whatever Glide derives from that context.
        return getRequestManager(context);
    }
}
