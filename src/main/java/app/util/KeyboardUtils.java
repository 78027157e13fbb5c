/*
 * Static helpers that show, hide or toggle the soft keyboard through InputMethodManager. The
 * activity variants take the target view from the current focus. The view variants and
 * toggleSoftInput fetch the service from the application context given by ActivityTracker, so they
 * need no activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    /**
     * Always throws, so the class is used only through its static methods.
     */
    public KeyboardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 隐藏输入法
     */
    public static void hideSoftInputFromActivity(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, the window's decor view stands in, so the request carries the
        // window's token.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示输入法
     */
    public static void showSoftInputFromActivity(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the request goes to a new View that is not attached to any window.
        if (view == null) view = new View(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏输入法
     */
    public static void hideSoftInput(View focusView) {
        // focusView must be non-null; only its window token is used, so any view in the target
        // window works.
        InputMethodManager imm = (InputMethodManager) ActivityTracker.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    /**
     * 显示输入法
     */
    public static void showSoftInput(View focusView) {
        // The view is made focusable and focused first, since the input method serves the focused
        // view; a null focusView throws NullPointerException.
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        focusView.requestFocus();
        InputMethodManager imm = (InputMethodManager) ActivityTracker.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.showSoftInput(focusView, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 开关输入法
     */
    public static void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) ActivityTracker.getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void init() {
    }
}
