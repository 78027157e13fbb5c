package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard of an activity opens or closes, from the visible frame of its
 * window: the part of the screen below that frame larger than a fifth of the screen counts as the
 * keyboard.
 */
public class SoftKeyboardWatcher {

    public interface OnKeyboardStateListener {
        void onKeyboardChanged(int keyboardHeight, boolean isShow);
    }

    /**
     * Listens for as long as the activity's window lives; each change of the keyboard state is
     * reported once.
     */
    public static void watch(Activity activity, final OnKeyboardStateListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = decorView.getRootView().getHeight();
                int keyboardHeight = screenHeight - rect.bottom;
                boolean nowShown = keyboardHeight > screenHeight / 5;
                if (nowShown != shown) {
                    shown = nowShown;
                    listener.onKeyboardChanged(nowShown ? keyboardHeight : 0, nowShown);
                }
            }
        });
    }

    public static void setListener(Activity activity, OnKeyboardStateListener listener) {
        watch(activity, listener);
    }
}
