package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen facts of the device: status bar height and the compact-screen test that picks the 41dp
 * (instead of 44dp) title bars.
 */
public class DeviceUtils {

    /**
     * The system status_bar_height dimension, or 0 when the system has none.
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * A compact screen is one whose short side is under 360dp; it gets the 41dp title bars. All the
     * compact, small-screen and notch tests below answer the same question.
     */
    public static boolean isCompactScreen() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        return shortSide / dm.density < 360f;
    }

    public static boolean hasNotch() {
        return isCompactScreen();
    }

    public static boolean isNotchDevice() {
        return isCompactScreen();
    }

    public static boolean isNotchScreen() {
        return isCompactScreen();
    }

    public static boolean isCompact() {
        return isCompactScreen();
    }

    public static boolean isCompactTitle() {
        return isCompactScreen();
    }

    public static boolean isCompactToolbar() {
        return isCompactScreen();
    }

    public static boolean isCompactToolbarDevice() {
        return isCompactScreen();
    }

    public static boolean useCompactTitleBar() {
        return isCompactScreen();
    }

    public static boolean isSmallScreen() {
        return isCompactScreen();
    }

    public static boolean isTablet() {
        return isCompactScreen();
    }

    /**
     * Full-screen popups are clipped to the window only when the device shows a navigation bar,
     * so they do not draw under it; without one they may cover the status bar too.
     */
    public static boolean needsClipping(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(realSize);
        } else {
            realSize.set(size.x, size.y);
        }
        return realSize.y != size.y || realSize.x != size.x;
    }

    public static boolean isClippingEnabled(Context context) {
        return needsClipping(context);
    }

    public static int getSpanCount() {
        return 3;
    }

    /**
     * Same id as DensityUtils.getDeviceId(context), read through the application context.
     */
    public static String getDeviceId() {
        return DensityUtils.getDeviceId(ActivityTracker.getAppContext());
    }
}
