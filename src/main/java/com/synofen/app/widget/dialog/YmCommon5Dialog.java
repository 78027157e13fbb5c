/*
 * Builds a fixed-width, two-button confirmation dialog from the dialog_common6 layout, with an
 * optional title and button labels. Callers set options through the chained Builder setters and
 * then call build(). Each button dismisses the dialog and then notifies the ButtonClickListener,
 * which is also told about every dismissal.
 */
package com.synofen.app.widget.dialog;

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
import com.synofen.app.utils.DimenUtils;

public class YmCommon5Dialog extends Dialog {
    public YmCommon5Dialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Callbacks for the left (negative) button, the right (positive) button and any dismissal.
     */
    public interface ButtonClickListener {
        void onPositiveClick();
        void onNegativeClick();
        void onDismiss();
    }

    /**
     * Stores the options until build() applies them; each setter returns this so calls can be
     * chained.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String leftText;
        private String rightText;
        private YmCommon5Dialog dialog;

        private ButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public YmCommon5Dialog build() {
            // Inflated without a parent; addContentView supplies wrap_content params for it.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_common6, null);
            dialog = new YmCommon5Dialog(context, R.style.CustomDialogStyle);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Outside taps cannot close the dialog, but the back key can still cancel it because
            // the Dialog stays cancelable by default.
            dialog.setCanceledOnTouchOutside(false);

            TextView title_tv = layout.findViewById(R.id.title_tv);
            TextView left_tv = layout.findViewById(R.id.left_tv);
            TextView right_tv = layout.findViewById(R.id.right_tv);

            // The window is always 300 dp wide, converted to pixels by DimenUtils.dp2px.
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DimenUtils.dp2px(300f);
            dialogWindow.setAttributes(lp);

            // Null or empty values leave the layout's own text on the title and on both buttons.
            if (!TextUtils.isEmpty(title)) {
                title_tv.setText(title);
            }
            if (!TextUtils.isEmpty(leftText)) {
                left_tv.setText(leftText);
            }
            if (!TextUtils.isEmpty(rightText)) {
                right_tv.setText(rightText);
            }

            // Dismisses first, then calls the negative callback. listener is read when the button
            // is tapped, so it may be set after build().
            left_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onNegativeClick();
                    }
                }
            });
            right_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onPositiveClick();
                    }
                }
            });

            // Runs for every dismissal, including the button taps and a back-key cancel. A tap
            // therefore yields its click callback plus onDismiss.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Label for the left button, which triggers onNegativeClick.
         */
        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setListener(ButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Label for the right button, which triggers onPositiveClick.
         */
        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
