/*
 * Builds a one-button notice dialog with an optional icon, title and description, inflated from
 * dialog_common_6 and 300 dp wide. Builder stores the values and a ConfirmListener; create() fills
 * what is set, hides the icon when its id is 0 and the description when it is empty, and wires the
 * confirm button to dismiss and then call onConfirm. The constructor is private, so instances come
 * from Builder.create(), and the caller still has to show the result.
 */
package com.synofen.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.synofen.app.R;

import app.util.DensityUtils;

public class YmCommon6Dialog extends Dialog{
    private YmCommon6Dialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Single abstract method, so a lambda can serve as the listener.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    public static class Builder {
        private Context context;
        private YmCommon6Dialog dialog;
        private String title;
        private String desc;
        /**
         * Drawable resource id; the default 0 hides the image view.
         */
        private int iconRes;
        private String confirmText;
        private ConfirmListener listener;
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder setIconRes(int iconRes){
            this.iconRes = iconRes;
            return this;
        }

        public Builder setDesc(String desc){
            this.desc = desc;
            return this;
        }

        public Builder setConfirmText(String confirmText){
            this.confirmText = confirmText;
            return this;
        }

        public Builder setListener(ConfirmListener listener){
            this.listener = listener;
            return this;
        }
        public YmCommon6Dialog create() {
            // The layout name has an underscore, dialog_common_6, and is a different resource from
            // the dialog_common6 used by YmCommon5Dialog.
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common_6, null);
            dialog = new YmCommon6Dialog(context, R.style.CustomDialogStyle);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Outside taps never close this dialog; there is no dismiss listener, so a back-key
            // close reaches no callback.
            dialog.setCanceledOnTouchOutside(false);

            ImageView imgIV = contentView.findViewById(R.id.img);
            TextView titleTV = contentView.findViewById(R.id.title_tv);
            TextView descTV = contentView.findViewById(R.id.desc_tv);
            TextView confirmTV = contentView.findViewById(R.id.confirm_tv);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtils.dp2px(300f);
            window.setAttributes(params);

            if (!TextUtils.isEmpty(this.title)) {
                titleTV.setText(this.title);
            }

            // A non-zero id only sets the image and does not touch visibility, so the icon shows
            // only if the layout leaves it visible.
            if (this.iconRes == 0) {
                imgIV.setVisibility(View.GONE);
            } else {
                imgIV.setImageResource(this.iconRes);
            }

            if (!TextUtils.isEmpty(desc)) {
                descTV.setText(desc);
            } else {
                descTV.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(confirmText)) {
                confirmTV.setText(confirmText);
            }

            // Dismisses before onConfirm, so the callback runs while the dialog is going away.
            confirmTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });

            dialog.setContentView(contentView);
            return dialog;
        }
    }
}
