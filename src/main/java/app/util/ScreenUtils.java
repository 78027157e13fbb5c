package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.app.Activity;

/**
 * Screen size helpers.
 */
public class ScreenUtils {

    // Adapters call these from their constructors, before they have a context: the display's
    // metrics are the same through any context.
    public static int getScreenWidth(Context context) {
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounds to the nearest pixel, so 1.5dp at density 3 gives 5px (4.5 + 0.5).
     */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * getDensity() + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return DensityUtils.dp2px(context, dpValue);
    }

    /**
     * The system navigation_bar_height dimension, or 0 when the system has none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * The part of the screen the soft keyboard covers: the screen height less the visible frame
     * of the activity's window. 0 when the context is no activity or the keyboard is closed.
     */
    public static int getKeyboardHeight(Context context) {
        if (!(context instanceof Activity)) {
            return 0;
        }
        Window window = ((Activity) context).getWindow();
        Rect r = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        int height = getScreenHeight(context) - r.bottom;
        return Math.max(height, 0);
    }

    /**
     * Side of a square card of a single-column list that has no side margins or padding
     * (FreeListBigAdapter in FreeVideoListActivity's big list): the screen width.
     */
    public static int getItemSize(Context context) {
        return getScreenWidth(context);
    }

    /**
     * Sizes the view to the screen width less the given horizontal margin, keeping the ratio
     * width:height; returns {width, height}. A zero width or height leaves the view as it is.
     */
    public static int[] fitViewByWidth(View view, int width, int height, int margin) {
        int targetWidth = getScreenWidth(view.getContext()) - margin;
        return ImageUtils.setViewByWidth(view, width, height, targetWidth);
    }

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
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
