/*
 * Shows a full-screen, centred popup telling the user they do not have enough beans, with a top-up
 * button and a close button. The constructor inflates and wires the popup once. If the activity is
 * null or finishing it builds nothing, so popup can stay null, and the show and hide methods check
 * for that. The confirm and close buttons each dismiss the popup first and then notify the
 * BeanBuyListener. The listener is read when a click arrives, so it can be set at any time after
 * construction.
 */
package app.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synofen.app.R;

import app.util.ClickThrottle;

public class BeanBuyPopup {
    public PopupWindow popup;
    public Activity activity;
    public BeanBuyListener listener;

    public BeanBuyPopup(Activity activity) {
        this.activity = activity;
        initPopup();
    }


    public interface BeanBuyListener {

        void onConfirm();

        void onCancel();

    }

    /**
     * Returns early when the popup already exists, so a repeated call does not inflate a second
     * window.
     */
    private void initPopup() {
        if (popup != null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        View rootView = inflater.inflate(R.layout.pop_buy_by_youdou, null);
        // Filling both dimensions with clipping disabled lets the window reach past the normal
        // screen bounds, so the root layer covers the whole display.
        popup = new PopupWindow(rootView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setClippingEnabled(false);
        popup.setAnimationStyle(R.style.pop_animation2);
        FrameLayout flRoot = rootView.findViewById(R.id.root_fl);
        ImageView ivClose = rootView.findViewById(R.id.close_iv);
        TextView tvSure = rootView.findViewById(R.id.bind_tv);
        TextView tvMsg = rootView.findViewById(R.id.price_tv);
        TextView tvTitle = rootView.findViewById(R.id.title);
        ImageView ivVip = rootView.findViewById(R.id.iv_vip);
        ivVip.setImageResource(R.mipmap.icon_pay_pop_bean);
        tvSure.setText("去充值");
        tvTitle.setText("尤豆不足");
        tvMsg.setText("您的尤豆不足，充值后即可送出礼物");
        // On a back key down the popup closes. onCancel is called for every key event this view
        // receives, and returning false leaves each event unconsumed.
        flRoot.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        popup.dismiss();
                    }
                }
                if (listener != null) {
                    listener.onCancel();
                }
                return false;
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When ClickThrottle.isFastClick reports a click too close to the previous one, it
                // is dropped, so the popup is not dismissed and the listener is not notified
                // again.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                popup.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                popup.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

    }

    public void setListener(BeanBuyListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the activity's root decor view as the anchor, so no particular view is needed. Does
     * nothing if the popup was never built, is already showing, or the activity is finishing.
     */
    public void showPopup() {
        if (popup != null && !popup.isShowing()) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            popup.showAtLocation(activity.getWindow().getDecorView().getRootView(),
                    Gravity.CENTER, 0, 0);
        }
    }


    public void hidePopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }



    /**
     * 在给出的view所在窗口中居中显示
     *
     * @param anchorView anchor view
     */
    public void showOn(View anchorView) {
        // Unlike showPopup this skips the activity check; the anchor only supplies the window to
        // show in, and the popup is still centred.
        if (popup != null && !popup.isShowing()) {
            popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }

}
