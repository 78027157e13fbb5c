/*
 * Builds a two-button dialog from the dialog_common1 layout. Callers set an optional title,
 * description, button labels and an ActionListener on Builder, then call create(), which inflates
 * the layout, sizes the window to 80% of the screen width, fills in only the non-empty texts and
 * wires both buttons. Each button dismisses the dialog and then calls its listener method, and a
 * dismiss listener forwards every dismissal, from a button or otherwise, to onDialogDismiss.
 * create() only builds the dialog; the caller still has to show it.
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

public class YmCommon1Dialog extends Dialog{
    public YmCommon1Dialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Only onRightClick is abstract, so this is a functional interface and a lambda can supply the
     * right-button action alone; the other two callbacks default to doing nothing.
     */
    public interface ActionListener {
        default void onLeftClick() {}
        void onRightClick();
        default void onDialogDismiss() {}
    }

    public static class Builder {
        private Context context;
        /**
         * Set by each create(); the click handlers read this field at click time, so they act on
         * whichever dialog the latest create() stored.
         */
        private YmCommon1Dialog dialog;

        private String title;
        private CharSequence desc;
        private String leftText;
        private String rightText;

        private ActionListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(CharSequence desc) {
            this.desc = desc;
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

        public YmCommon1Dialog create() {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common1, null);
            dialog = new YmCommon1Dialog(context, R.style.CustomDialogStyle);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Outside taps never close this dialog; the back key is not blocked here, and closing
            // that way still reaches onDialogDismiss.
            dialog.setCanceledOnTouchOutside(false);

            TextView titleTV = contentView.findViewById(R.id.title_tv);
            TextView descTV = contentView.findViewById(R.id.desc_tv);
            TextView leftTV = contentView.findViewById(R.id.left_tv);
            TextView rightTV = contentView.findViewById(R.id.right_tv);

            // Dialog takes 80% of the screen width
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Width follows the current screen: on a 1080 px wide display this is 864 px, and the
            // int cast truncates, so 1081 px gives 864.8, stored as 864.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(params);

            // Null or empty values skip setText, leaving whatever text the layout defines for that
            // view.
            if (!TextUtils.isEmpty(title)) {
                titleTV.setText(title);
            }

            if (!TextUtils.isEmpty(desc)) {
                descTV.setText(desc);
            }

            if (!TextUtils.isEmpty(leftText)) {
                leftTV.setText(leftText);
            }

            if (!TextUtils.isEmpty(rightText)) {
                rightTV.setText(rightText);
            }

            leftTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss runs before onLeftClick, and the dismiss listener below then also
                    // calls onDialogDismiss, so one tap yields two callbacks.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onLeftClick();
                    }
                }
            });

            rightTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onRightClick();
                    }
                }
            });

            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onDialogDismiss();
                    }
                }
            });

            // Replaces the window content with contentView, the same object addContentView
            // attached above, so the texts and click listeners set on it stay in effect.
            dialog.setContentView(contentView);

            return dialog;
        }
    }

}
