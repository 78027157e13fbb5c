package app.util;

import android.content.res.Resources;

/**
 * Dimension conversions by the system display density, so no Context is needed.
 */
public class ScreenUtils2 {

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel, so 1.5dp at density 3 gives 5px (4.5 + 0.5).
     */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * getDensity() + 0.5f);
    }

    public static int dp2pxInt(float dpValue) {
        return dp2px(dpValue);
    }

    public static int px2dp(float pxValue) {
        return (int) (pxValue / getDensity() + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
