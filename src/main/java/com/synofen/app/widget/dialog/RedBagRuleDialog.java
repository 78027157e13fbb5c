/*
 * Shows a rule text in a dialog built through a Builder. setContent stores the text; build
 * inflates the layout, puts the text into it, makes the close icon dismiss the dialog and returns
 * the dialog ready for show.
 */
package com.synofen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synofen.app.R;

/**
 * @描述 红包规则
 */

public class RedBagRuleDialog extends Dialog {

    public RedBagRuleDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        public Context context;
        /**
         * Holds the dialog from the latest build, which the close icon's listener reads in order
         * to dismiss it.
         */
        public RedBagRuleDialog dialog;
        /**
         * Text placed in tv_content by build; it appears only if it is set before build is called.
         */
        public String content;

        public Builder(Context context) {
            this.context = context;
        }

        public RedBagRuleDialog.Builder setContent(String message) {
            this.content = message;
            return this;
        }

        public RedBagRuleDialog build() {
            // instantiate the dialog with the custom Theme
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_redbag_rule, null);
            dialog = new RedBagRuleDialog(context, R.style.CustomDialogStyle);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Touches outside the dialog do not close it, which leaves the close icon as the
            // visible way out.
            dialog.setCanceledOnTouchOutside(false);

            ((TextView)layout.findViewById(R.id.tv_content)).setText(content);
            layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The same layout passed to addContentView above is set as the content here, so it is
            // the dialog's content when build returns.
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
