/*
 * Loading dialog whose Builder inflates the dialog_loading layout, applies the custom dialog style
 * and sizes the window to the full screen width and height from the display metrics. The window
 * attributes are set once in create(), and create() does not show the dialog.
 */
package com.synofen.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.synofen.app.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }
    public LoadingDialog(Context context) {
        super(context);
    }
    public static class Builder {
        public Context context;
        public View dialogView = null;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * Each call inflates a fresh view and replaces dialogView with it.
         */
        public LoadingDialog create() {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final LoadingDialog dialog = new LoadingDialog(context,
                    R.style.CustomDialogStyle);
            dialogView = inflater.inflate(R.layout.dialog_loading, null);

            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸密度
            // Multiplying by 1.0 keeps the full pixel width and height, so the window fills the
            // screen as reported by the context's resources.
            lp.width = (int) (d.widthPixels * 1.0); // 宽度为屏幕1.0
            lp.height = (int) (d.heightPixels * (1.0));
            dialogWindow.setAttributes(lp);
            dialog.setContentView(dialogView);

            return dialog;
        }
    }
}
