package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers. An alpha is the share of black laid over the bar, from 0 (none) to 1; a
 * dark-mode flag of true means dark icons and text for a light bar.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Makes the bar see-through and lets the content draw beneath it.
     */
    public static void setStatusBarAlpha(Window window, float alpha) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(mixAlpha(Color.TRANSPARENT, alpha));
    }

    public static void setStatusBarAlpha(Activity activity, float alpha) {
        setStatusBarAlpha(activity.getWindow(), alpha);
    }

    public static void setTranslucent(Activity activity, float alpha) {
        setStatusBarAlpha(activity.getWindow(), alpha);
    }

    /**
     * Colours the bar; the content stays below it.
     */
    public static void setStatusBarColor(Window window, int color, float alpha) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mixAlpha(color, alpha));
    }

    public static void setStatusBarColor(Activity activity, int color, float alpha) {
        setStatusBarColor(activity.getWindow(), color, alpha);
    }

    public static void setColor(Activity activity, int color, float alpha) {
        setStatusBarColor(activity, color, alpha);
    }

    public static void setStatusBarDarkMode(Window window, boolean dark) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        setStatusBarDarkMode(activity.getWindow(), dark);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setStatusBarDarkMode(activity.getWindow(), light);
    }

    public static void setStatusBarDarkText(Activity activity, boolean dark) {
        setStatusBarDarkMode(activity.getWindow(), dark);
    }

    public static void setStatusBarTextColor(Activity activity, boolean black) {
        setStatusBarDarkMode(activity.getWindow(), black);
    }

    public static void setStatusBarMode(Activity activity, boolean dark) {
        setStatusBarDarkMode(activity.getWindow(), dark);
    }

    public static void setLightMode(Activity activity, boolean light) {
        setStatusBarDarkMode(activity.getWindow(), light);
    }

    public static void setStatusBarStyle(Window window, boolean dark) {
        setStatusBarDarkMode(window, dark);
    }

    public static void setWindowDimAmount(Window window, float amount) {
        window.setDimAmount(amount);
    }

    /**
     * Lays black at the given share over the colour: 0 keeps it, 1 gives opaque black.
     */
    private static int mixAlpha(int color, float alpha) {
        if (alpha <= 0f) {
            return color;
        }
        float a = Math.min(alpha, 1f);
        float keep = 1 - a;
        int r = (int) (Color.red(color) * keep);
        int g = (int) (Color.green(color) * keep);
        int b = (int) (Color.blue(color) * keep);
        int al = (int) (Color.alpha(color) + (255 - Color.alpha(color)) * a);
        return Color.argb(al, r, g, b);
    }
}
