package com.synofen.app.nim.common.util;

import android.content.Context;

/**
 * dp to pixel conversion through the given Context's display metrics.
 */
public class SizeUtils {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
