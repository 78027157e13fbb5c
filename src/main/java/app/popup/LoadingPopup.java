/*
 * Wraps one full-screen PopupWindow that shows the common loading layout over an Activity. The
 * window is built once in the constructor, so every other method can rely on it existing.
 * showPopup anchors it to the activity's root decor view, while showAtCenter uses a view the
 * caller passes in. Both do nothing while it is already up, so repeated calls never stack it, and
 * dismiss likewise does nothing when it is hidden.
 */
package app.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.synofen.app.R;

public class LoadingPopup {
    public Activity activity;
    public PopupWindow popupWindow;

    public LoadingPopup(Activity context) {
        this.activity = context;
        createPopup();
    }

    public void showAtCenter(View v) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * The null check means a second call keeps the existing window instead of building another.
     */
    public void createPopup() {
        if (popupWindow != null) {
            return;
        }
        View contentView = activity.getLayoutInflater().inflate(R.layout.popview_common_loading, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        // Turning clipping off lets the full-screen window extend past the screen edges instead of
        // being kept inside them.
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_animation2);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showPopup() {
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
