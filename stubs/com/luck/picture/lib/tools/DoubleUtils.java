// Stand-in for PictureSelector (com.luck.picture.lib.tools.DoubleUtils), not served for the support library:
// guards against a second tap within half a second.
package com.luck.picture.lib.tools;

public final class DoubleUtils {
    private static final long INTERVAL = 500;
    private static long lastClickTime;

    private DoubleUtils() {
    }

    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < INTERVAL) return true;
        lastClickTime = now;
        return false;
    }
}
