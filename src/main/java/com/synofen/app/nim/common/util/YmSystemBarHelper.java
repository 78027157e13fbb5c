package com.synofen.app.nim.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

import app.util.StatusBarUtils;

/**
 * Status bar helpers for the IM screens, over StatusBarUtils: immersive means a see-through bar
 * with the content beneath it, tint colours the bar, dark mode gives dark icons.
 */
public class YmSystemBarHelper {

    public static void immersiveStatusBar(Activity activity, float alpha) {
        StatusBarUtils.setStatusBarAlpha(activity.getWindow(), alpha);
    }

    public static void tintStatusBar(Activity activity, int color, float alpha) {
        StatusBarUtils.setStatusBarColor(activity, color, alpha);
    }

    public static void tintStatusBar(Window window, int color, float alpha) {
        StatusBarUtils.setStatusBarColor(window, color, alpha);
    }

    public static void setStatusBarDarkMode(Activity activity) {
        StatusBarUtils.setStatusBarDarkMode(activity.getWindow(), true);
    }

    public static void setStatusBarDarkMode(Window window) {
        StatusBarUtils.setStatusBarDarkMode(window, true);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
