/*
 * Builds and configures a fixed-width, two-button dialog from the dialog_common4 layout, with an
 * optional title, image and plain or styled description. Callers set options through the chained
 * Builder setters and then call build(). build() reads the stored values once, fills the views and
 * wires both buttons. Each button dismisses the dialog and then reports to the
 * ButtonClickListener, which also hears every dismissal.
 */
package com.synofen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.utils.DimenUtils;

public class YmCommon4Dialog extends Dialog {
    public YmCommon4Dialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Callbacks for the two buttons and for any dismissal of the dialog.
     */
    public interface ButtonClickListener {
        void onPositiveClick();
        void onNegativeClick();
        void onDismiss();
    }

    /**
     * Holds the options until build() applies them. Each setter returns this, so calls can be
     * chained.
     */
    public static class Builder {
        private Context context;
        private String title;
        private int imageResId;
        private String description;
        private SpannableString spannedDescription;
        private boolean leftAlignDescription;
        private String leftText;
        private String rightText;
        private boolean flag;
        private YmCommon4Dialog dialog;

        private boolean skipFlag;
        private ButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public YmCommon4Dialog build() {
            // Inflated with no parent; its size comes from the wrap_content params passed to
            // addContentView below.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_common4, null);
            dialog = new YmCommon4Dialog(context, R.style.CustomDialogStyle);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A tap outside the window does not close the dialog. The back key can still cancel
            // it, because the Dialog stays cancelable by default.
            dialog.setCanceledOnTouchOutside(false);

            TextView title_tv = layout.findViewById(R.id.title_tv);
            ImageView img_iv = layout.findViewById(R.id.img_iv);
            TextView desc_tv = layout.findViewById(R.id.desc_tv);
            TextView left_tv = layout.findViewById(R.id.left_tv);
            TextView right_tv = layout.findViewById(R.id.right_tv);

            // Gravity changes only when this is true; otherwise desc_tv keeps the gravity set in
            // the layout.
            if(leftAlignDescription){
                desc_tv.setGravity(Gravity.LEFT);
            }

            // Fixes the window width at 300 dp, converted to pixels by DimenUtils.dp2px, whatever
            // the content width.
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DimenUtils.dp2px(300f);
            dialogWindow.setAttributes(lp);

            // A null or empty title leaves whatever text the layout gives title_tv.
            if (!TextUtils.isEmpty(title)) {
                title_tv.setText(title);
            }
            // A resource id of 0 means no image, so the ImageView is removed from the layout
            // instead of left blank.
            if (imageResId != 0) {
                img_iv.setVisibility(View.VISIBLE);
                img_iv.setImageResource(imageResId);
            } else {
                img_iv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(description)) {
                desc_tv.setText(description);
            }
            // This runs after the plain description, so if both are set the styled text is the one
            // shown. For example, "A" plus a span of "B" displays "B".
            if (!TextUtils.isEmpty(spannedDescription)) {
                desc_tv.setText(spannedDescription);
            }
            // The description view is hidden only when neither kind of description was given.
            if (TextUtils.isEmpty(description) && TextUtils.isEmpty(spannedDescription)) {
                desc_tv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(leftText)) {
                left_tv.setText(leftText);
            }
            if (!TextUtils.isEmpty(rightText)) {
                right_tv.setText(rightText);
            }

            // The dialog is dismissed before the callback runs. listener is read from the Builder
            // at tap time, so a listener set after build() is still used.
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

            // Fires for every dismissal, including the button taps above and a back-key cancel. A
            // button tap therefore reports both its click callback and onDismiss.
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
         * Takes priority over setDescription when both are non-empty.
         */
        public Builder setSpannedDescription(SpannableString spannedDescription) {
            this.spannedDescription = spannedDescription;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Pass 0 to hide the image.
         */
        public Builder setImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setListener(ButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        /**
         * True switches the description to Gravity.LEFT; false keeps the layout's gravity.
         */
        public Builder setLeftAlignDescription(boolean leftAlignDescription) {
            this.leftAlignDescription = leftAlignDescription;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
