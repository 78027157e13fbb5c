package com.synofen.app.utils;

import app.util.ScreenUtils;

/**
 * dp and sp to pixel conversions by the system display density.
 */
public class DimenUtils {

    public static int dpToPx(float dpValue) {
        return ScreenUtils.dp2px(dpValue);
    }

    public static int dp2px(float dpValue) {
        return ScreenUtils.dp2px(dpValue);
    }

    public static int spToPx(float spValue) {
        return ScreenUtils.sp2px(spValue);
    }
}
