package app.core;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import b.d0_2;
import b.e0_2;
import b.r0_2;

import java.io.File;

/**
 * 图片加载的静态入口
 */
public final class ImageLoader2 {

    @e0_2
    public static File getCacheFile(@d0_2 Context context, @d0_2 String key) {
        return t1.f_2.a(context, key);
    }

    @e0_2
    public static File getCacheDir(@d0_2 Context context) {
        return t1.f_2.c(context);
    }

    @d0_2
    public static GlideRequests getRequestManager(@d0_2 Context context) {
        // The cast expects t1.f_2 to hand back a GlideRequests. Any other type fails here with
        // ClassCastException.
        return (GlideRequests) t1.f_2.f(context);
    }

    @d0_2
    public static t1.f_2 getRetriever(@d0_2 Context context) {
        return t1.f_2.b(context);
    }

    @r0_2
    @Deprecated
    public static void initialize(t1.f_2 builder) {
        // Replaces whatever instance t1.f_2 holds with the given builder.
        t1.f_2.a(builder);
    }

    @r0_2
    public static void initialize(@d0_2 Context context, @d0_2 t1.g_2 generatedAppGlideModule) {
        t1.f_2.a(context, generatedAppGlideModule);
    }

    @r0_2
    public static void tearDown() {
        t1.f_2.k();
    }

    /**
     * The with overloads differ only in the argument type forwarded to t1.f_2.a. Pass the most
     * specific owner available.
     */
    @d0_2
    public static GlideRequests with(@d0_2 Activity activity) {
        return (GlideRequests) t1.f_2.a(activity);
    }

    @d0_2
    public static GlideRequests with(@d0_2 FragmentActivity activity) {
        return (GlideRequests) t1.f_2.a(activity);
    }

    @d0_2
    public static GlideRequests with(@d0_2 Fragment fragment) {
        return (GlideRequests) t1.f_2.a(fragment);
    }

    @Deprecated
    @d0_2
    public static GlideRequests with(@d0_2 android.app.Fragment fragment) {
        // This overload takes the platform android.app.Fragment, not the support-library Fragment.
        return (GlideRequests) t1.f_2.a(fragment);
    }

    @d0_2
    public static GlideRequests with(@d0_2 View view) {
        return (GlideRequests) t1.f_2.a(view);
    }


}
