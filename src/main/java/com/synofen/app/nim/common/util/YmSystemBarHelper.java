package com.synofen.app.nim.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

import app.util.StatusBarUtils2;

/**
 * Status bar helpers for the IM screens, over StatusBarUtils2: immersive means a see-through bar
 * with the content beneath it, tint colours the bar, dark mode gives dark icons.
 */
public class YmSystemBarHelper {

    public static void immersiveStatusBar(Activity activity, float alpha) {
        StatusBarUtils2.setStatusBarAlpha(activity.getWindow(), alpha);
    }

    public static void tintStatusBar(Activity activity, int color, float alpha) {
        StatusBarUtils2.setStatusBarColor(activity, color, alpha);
    }

    public static void tintStatusBar(Window window, int color, float alpha) {
        StatusBarUtils2.setStatusBarColor(window, color, alpha);
    }

    public static void setStatusBarDarkMode(Activity activity) {
        StatusBarUtils2.setStatusBarDarkMode(activity.getWindow(), true);
    }

    public static void setStatusBarDarkMode(Window window) {
        StatusBarUtils2.setStatusBarDarkMode(window, true);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils2.getStatusBarHeight(context);
    }
}
