/*
 * Builds a one-button notice dialog from the dialog_common3 layout, 300 dp wide. Builder gathers a
 * title, a plain or spannable description, a button label, an outside-touch flag and a
 * ConfirmListener; create() inflates the layout, fills the non-empty texts, hides the description
 * when none is given and wires the button to dismiss the dialog and then call onConfirm. The
 * constructor is private, so outside this class a dialog can only come from Builder.create(), and
 * the caller still has to show it.
 */
package com.synofen.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.synofen.app.R;

import app.util.DensityUtils;

public class YmCommon3Dialog extends Dialog{
    private YmCommon3Dialog(Context context, int theme) {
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
        private YmCommon3Dialog dialog;

        private String title;
        private CharSequence desc;
        private SpannableString spannableDesc;
        private String buttonText;
        /**
         * Defaults to false, so outside taps keep the dialog open unless setCancelable(true) was
         * called; it is only passed to setCanceledOnTouchOutside, not to the Dialog's own
         * setCancelable.
         */
        private boolean cancelable;

        private ConfirmListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDesc(CharSequence desc) {
            this.desc = desc;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSpannableDesc(SpannableString spannableDesc) {
            this.spannableDesc = spannableDesc;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(ConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public YmCommon3Dialog create() {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common3, null);
            dialog = new YmCommon3Dialog(context, R.style.CustomDialogStyle);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(cancelable);

            TextView titleTV = contentView.findViewById(R.id.title_tv);
            TextView descTV = contentView.findViewById(R.id.desc_tv);
            TextView buttonTV = contentView.findViewById(R.id.button_tv);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();

            this.context.getResources().getDisplayMetrics();

            // Width is fixed at DensityUtils.dp2px(300f) whatever the screen size.
            params.width = DensityUtils.dp2px(300f);
            window.setAttributes(params);

            if (!TextUtils.isEmpty(title)) {
                titleTV.setText(title);
            }

            // Spannable text takes precedence: when both setters were used, desc is ignored; with
            // neither, or only an empty desc, the view becomes GONE and takes no layout space.
            if (spannableDesc != null) {
                descTV.setText(spannableDesc);
            } else if (!TextUtils.isEmpty(desc)) {
                descTV.setText(desc);
            } else {
                descTV.setVisibility(View.GONE);
            }

            // Align multi-line descriptions to the start once laid out
            descTV.post(new Runnable() {
                @Override
                public void run() {
                    // getLineCount is only meaningful after layout, which is why this runs from
                    // post; a description wrapping to 3 lines switches to START, while 1 or 2
                    // lines keep the layout's gravity.
                    if (null != descTV && descTV.getLineCount() > 2){
                        descTV.setGravity(Gravity.START);
                    }
                }
            });

            if (!TextUtils.isEmpty(buttonText)) {
                buttonTV.setText(buttonText);
            }

            // Dismisses before onConfirm; no dismiss listener is set, so closing by back key or
            // outside tap reaches no callback.
            buttonTV.setOnClickListener(new View.OnClickListener() {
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
