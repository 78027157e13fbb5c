/*
 * Builds a dialog of login choices whose window is 80% of the screen width, with a close icon and
 * up to four option rows. A row gets a click handler only when its listener was set before
 * create(), so rows without one do nothing when tapped. The sinaListener and otherListener rows
 * call their listener directly. The wechatListener and qqListener rows first check that the
 * matching package is installed, and show a top toast instead of calling the listener when it is
 * not. No row dismisses the dialog by itself.
 */
package com.synofen.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.synofen.app.R;

import app.util.ToastUtils;
import app.util.PackageUtils;

public class OtherLoginDialog extends Dialog {
    public OtherLoginDialog(Context context) {
        super(context);
    }

    public OtherLoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        /**
         * Used for inflation and package checks, and cast to Activity for the toast on the wechat
         * and qq rows, so it must be an Activity when those listeners are set.
         */
        public Context context;
        public DialogInterface.OnClickListener sinaListener, qqListener, wechatListener, otherListener;
        public View contentView = null;
        public String title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setQqListener(DialogInterface.OnClickListener listener) {
            this.qqListener = listener;
            return this;
        }

        public Builder setSinaListener(DialogInterface.OnClickListener listener) {
            this.sinaListener = listener;
            return this;
        }

        public Builder setWechatListener(DialogInterface.OnClickListener listener) {
            this.wechatListener = listener;
            return this;
        }

        public Builder setOtherListener(DialogInterface.OnClickListener listener) {
            this.otherListener = listener;
            return this;
        }

        public OtherLoginDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final OtherLoginDialog dialog = new OtherLoginDialog(context, R.style.CustomDialogStyle);
            contentView = inflater.inflate(R.layout.dialog_other_login, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕分辨率
            // Only the width is changed; for example, a 1080 px wide screen gives an 864 px
            // window, while the height stays as the window attributes had it.
            lp.width = (int) (d.widthPixels * 0.8); // 宽度
            dialogWindow.setAttributes(lp);
            ((ImageView) contentView.findViewById(R.id.iv_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Listeners are checked when create() runs, so setting one afterwards does not wire
            // that row.
            if (sinaListener != null) {
                ((TextView) contentView.findViewById(R.id.tv_sina)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // sinaListener is the only one called with BUTTON_POSITIVE; the other
                        // three all pass BUTTON_NEGATIVE, so the which argument alone does not
                        // tell them apart.
                        sinaListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            if (wechatListener != null) {
                ((TextView) contentView.findViewById(R.id.tv_wechat)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toast shows only when both checks fail; if either helper finds the
                        // app, the listener runs.
                        if (!PackageUtils.isWeChatInstalled(context) && !PackageUtils.isPackageInstalled(context, "com.tencent.mm")) {
                            ToastUtils.showTopToast((Activity) context, "未安装微信");
                        } else {
                            wechatListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }

                    }
                });
            }

            if (qqListener != null) {
                ((TextView) contentView.findViewById(R.id.tv_qq)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same rule as the wechat row, using isQQInstalled and its own package
                        // name.
                        if (!PackageUtils.isQQInstalled(context) && !PackageUtils.isPackageInstalled(context, "com.tencent.mobileqq")) {
                            ToastUtils.showTopToast((Activity) context, "未安装QQ");
                        } else {
                            qqListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            }

            if (otherListener != null) {
                ((TextView) contentView.findViewById(R.id.tv_other)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        otherListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            // A null title keeps the text from the layout, while an empty string clears it.
            if (title != null) {
                ((TextView) contentView.findViewById(R.id.other_title)).setText(title);
            }
            // Returns the dialog without showing it; the caller must call show().
            dialog.setContentView(contentView);
            return dialog;
        }


    }
}
