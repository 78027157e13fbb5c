/*
 * Shows a small text bubble with an arrow just above an anchor view, with the arrow pointing at
 * the anchor's horizontal centre. initPopup builds the window once from the constructor. showDesc
 * sets the text, places the window above the anchor, shifts it left if it would run past the right
 * edge of the screen, and after layout moves the arrow under the anchor's centre. The window
 * neither takes focus nor closes on outside touch, so callers close it with hidePopup.
 */
package app.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synofen.app.R;

import app.util.DensityUtils;
import app.util.ScreenUtils;

public class GiftDescPopup {
    public Activity activity;
    public PopupWindow popup;
    public TextView descView;
    public ImageView arrowView;
    public View contentView;
    public DismissListener dismissListener;
    /**
     * Set at construction; the dark theme changes only the text background and the arrow image.
     */
    public boolean darkTheme;


    public interface DismissListener {
        void onDismiss();
    }

    public GiftDescPopup(Activity activity, boolean darkTheme) {
        this.activity = activity;
        this.darkTheme = darkTheme;
        initPopup();
    }

    public void showCenter() {
        if (popup != null && !popup.isShowing()) {
            popup.showAtLocation(activity.getWindow().getDecorView().getRootView(),
                    Gravity.CENTER, 0, 0);

        }
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void initPopup() {
        if (popup != null) {
            return;
        }
        contentView = activity.getLayoutInflater().inflate(R.layout.popview_send_gift_desc, null);
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(false);
        popup.setOutsideTouchable(false);
        popup.setClippingEnabled(false);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setAnimationStyle(R.style.pop_animation2);
        arrowView = contentView.findViewById(R.id.iv_arrow);
        descView = contentView.findViewById(R.id.tv_desc);
        if (darkTheme) {
            descView.setBackgroundResource(R.drawable.rectangle_ff2d91_ff3e35_20);
            arrowView.setImageResource(R.mipmap.dark_arrow);
        }

    }


    /**
     * The text is set before the checks, so it changes even when the anchor is null or the popup
     * is already showing.
     */
    public void showDesc(View anchorView, String desc) {
        descView.setText(desc);
        if (anchorView == null) {
            return;
        }
        if (popup == null || popup.isShowing()) {
            return;
        }
        // Measured with unspecified specs, so the popup's size is known before it is shown.
        popup.getContentView().measure(0, 0);
        int popupWidth = popup.getContentView().getMeasuredWidth();
        int popupHeight = popup.getContentView().getMeasuredHeight();
        final int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int xAnchor = location[0] + anchorView.getWidth() / 2;
        // Right-overflow case. Example: screen 1080, anchor at x=900 and 100 wide gives
        // xAnchor=950; with a 400-wide popup, 130 < 200, so xPos=180 and xoff=-224-4dp. The
        // bubble's left edge lands at 676-4dp and its right edge 4dp inside the screen.
        if (ScreenUtils.getScreenWidth(anchorView.getContext()) - xAnchor < popupWidth / 2) {
            int offset = DensityUtils.dpToPx(4.0F);
            int xPos = ScreenUtils.getScreenWidth(anchorView.getContext()) - location[0];
            int xoff = -popupWidth + xPos - offset;
            // The negative y offset lifts the window from below the anchor by its own height plus
            // the anchor's height plus 4dp, leaving it 4dp above the anchor.
            popup.showAsDropDown(anchorView, xoff, -(popupHeight + anchorView.getMeasuredHeight()) - DensityUtils.dpToPx(4.0F));
        } else {
            // Normal case: the bubble is centred horizontally on the anchor.
            popup.showAsDropDown(anchorView, -popupWidth / 2 + anchorView.getWidth() / 2, -(popupHeight + anchorView.getMeasuredHeight()) - DensityUtils.dpToPx(4.0F));
        }
        // Posted so it runs after the window has been laid out and the content's screen position
        // is final. The arrow is then shifted to the anchor's centre, relative to the bubble's
        // left edge, minus a 10dp inset.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (contentView != null) {
                    final int[] location1 = new int[2];
                    contentView.getLocationOnScreen(location1);
                    arrowView.setTranslationX(location[0] - location1[0] + anchorView.getWidth() / 2 - DensityUtils.dpToPx(10.0F));
                }
            }
        });

    }

    public void hidePopup() {
        if (popup != null && popup.isShowing() ) {
            popup.dismiss();
        }
    }

}
