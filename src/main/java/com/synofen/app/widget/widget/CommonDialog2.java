/*
 * A two-button confirm dialog built through a nested Builder. The caller sets optional description
 * and button texts and a listener; create then inflates the layout, sizes the window to 78% of the
 * screen width and fills in whichever texts are non-empty. It also wires each button to dismiss
 * the dialog and call its listener method. The dialog cannot be cancelled by touching outside it,
 * and static helpers read the builder's last created dialog and its current listener.
 */
package com.synofen.app.widget.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.synofen.app.R;

/**
 * Plain Dialog subclass whose only constructor takes a theme resource, which create supplies as
 * CustomDialogStyle.
 */
public class CommonDialog2 extends Dialog {

    public CommonDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Its fields are public, so they can also be written directly. Any text left null or empty
     * keeps the text defined in the layout.
     */
    public static class Builder{
        public Context context;
        public String desc;
        public String leftText;
        public String rightText;
        public CommonDialogListener listener;
        /**
         * Holds the result of the most recent create call and is null until create first runs.
         */
        public CommonDialog2 dialog;
        public Builder(Context context){
            this.context = context;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setListener(CommonDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Every call makes a new dialog and stores it in the builder. Click handlers dismiss the
         * dialog made by the same call and read listener from the builder when clicked, so they
         * use the listener set at that moment.
         */
        public CommonDialog2 create(){
            // Inflated with no parent, so its size comes from the layout params given to
            // addContentView.
            View dialogLayoutView = LayoutInflater.from(context).inflate(R.layout.dialog_common2,null);
            dialog = new CommonDialog2(context,R.style.CustomDialogStyle);
            // A final copy for the anonymous click handlers, so each pair stays bound to this
            // dialog even after a later create replaces the dialog field.
            final CommonDialog2 createdDialog = dialog;
            // The same view is later passed to setContentView, which makes it the dialog's only
            // content.
            dialog.addContentView(dialogLayoutView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            //设置背景外是否可以取消
            dialog.setCanceledOnTouchOutside(false);

            TextView descTv = dialogLayoutView.findViewById(R.id.desc_tv);
            TextView leftTv = dialogLayoutView.findViewById(R.id.left_tv);
            TextView rightTv = dialogLayoutView.findViewById(R.id.right_tv);
            //获取对话框当前的参数值
            Window window = dialog.getWindow();
            // The window attributes are edited in place and then written back with setAttributes
            // so the new width applies.
            android.view.WindowManager.LayoutParams wl = window.getAttributes();
            // 获取屏幕的宽
            DisplayMetrics dd = context.getResources().getDisplayMetrics();
            double windowWidth = dd.widthPixels;
            // Example: a screen 1080 px wide gives 1080 * 0.78 = 842.4, truncated to 842 px.
            wl.width = (int) (windowWidth*0.78);//宽度设置为屏幕的多少
            window.setAttributes(wl);

            // Setters that were never called, or were given an empty string, leave the layout's
            // default text in that view.
            if (!TextUtils.isEmpty(desc))
                descTv.setText(desc);
            if (!TextUtils.isEmpty(leftText))
                leftTv.setText(leftText);
            if (!TextUtils.isEmpty(rightText))
                rightTv.setText(rightText);
            leftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the listener runs, so the listener fires
                    // after the dialog starts closing.
                    createdDialog.dismiss();
                    if (getListener(Builder.this) != null)
                        getListener(Builder.this).onLeftClick();
                }
            });
            rightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createdDialog.dismiss();
                    if (getListener(Builder.this) != null)
                        getListener(Builder.this).onRightClick();
                }
            });

            dialog.setContentView(dialogLayoutView);
            return dialog;
        }

        /**
         * Returns null if create has not been called on this builder.
         */
        public static CommonDialog2 getDialog(Builder builder){
            return builder.dialog;
        }
        public static CommonDialogListener getListener(Builder builder){
            return builder.listener;
        }
    }

    /**
     * onLeftClick is triggered by left_tv and onRightClick by right_tv.
     */
    public interface CommonDialogListener{
        void onLeftClick();
        void onRightClick();
    }
}
