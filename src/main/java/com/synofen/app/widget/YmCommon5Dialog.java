/*
 * Builds a two-button dialog with a title and no description, inflated from dialog_common6 and 300
 * dp wide. Builder stores the title, button labels, an outside-touch flag and an ActionListener;
 * create() fills the non-empty texts and wires each button to call its listener method and then
 * dismiss. A dismiss listener forwards every dismissal to onDismiss, so a button tap yields its
 * click callback followed by onDismiss.
 */
package com.synofen.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.synofen.app.R;

import app.util.DensityUtils;

public class YmCommon5Dialog extends Dialog{
    public YmCommon5Dialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * All three methods are abstract, so a listener must implement each, even when only one button
     * matters.
     */
    public interface ActionListener {
        void onLeftClick();
        void onRightClick();
        void onDismiss();
    }

    public static class Builder {
        private Context context;
        private YmCommon5Dialog dialog;

        private String title;
        private String leftText;
        private String rightText;
        /**
         * Only passed to setCanceledOnTouchOutside, so it controls outside taps and leaves
         * back-key handling to the Dialog default.
         */
        private boolean cancelable = false;

        private ActionListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setListener(ActionListener listener) {
            this.listener = listener;
            return this;
        }

        public YmCommon5Dialog create() {
            // Inflates dialog_common6, whose title_tv, left_tv and right_tv views are looked up
            // below.
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common6, null);
            dialog = new YmCommon5Dialog(context, R.style.CustomDialogStyle);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(cancelable);

            TextView titleTV = contentView.findViewById(R.id.title_tv);
            TextView leftTV = contentView.findViewById(R.id.left_tv);
            TextView rightTV = contentView.findViewById(R.id.right_tv);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtils.dp2px(300f);
            window.setAttributes(params);

            if (!TextUtils.isEmpty(title)) {
                titleTV.setText(title);
            }

            if (!TextUtils.isEmpty(leftText)) {
                leftTV.setText(leftText);
            }

            if (!TextUtils.isEmpty(rightText)) {
                rightTV.setText(rightText);
            }

            // The listener runs first, while the dialog is still showing; if it throws, dismiss()
            // is not reached and onDismiss does not fire.
            leftTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLeftClick();
                    }
                    dialog.dismiss();
                }
            });

            rightTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRightClick();
                    }
                    dialog.dismiss();
                }
            });
            // Fires after either button's dismiss as well as after outside-tap or back-key closes,
            // so it is the one callback that sees every dismissal.
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });

            dialog.setContentView(contentView);

            return dialog;
        }
    }
}
