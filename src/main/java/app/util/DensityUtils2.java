package app.util;

import android.content.Context;

/**
 * Dimension conversions through the given Context's display metrics.
 */
public class DensityUtils2 {

    public static int dp2px(Context context, float dpValue) {
        return DensityUtils.dp2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return DensityUtils.dp2px(context, dpValue);
    }

    /**
     * A pixel size given back in dp (the caller turns it into pixels again with applyDimension),
     * e.g. 1080px at density 3 gives 360.
     */
    public static int getPercentSize(Context context, int size) {
        return (int) (size / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
