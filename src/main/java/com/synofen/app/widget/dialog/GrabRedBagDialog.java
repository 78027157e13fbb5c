/*
 * A plain Dialog that offers the user a packet to grab, assembled through Builder. The setters
 * only store the sender's avatar URL, the user name and the grab callback, so they must be called
 * before build reads them. build inflates the layout, creates the dialog with CustomDialogStyle,
 * loads the avatar with a one-unit white border and binds the close and grab buttons. Grab first
 * runs the callback and then dismisses the dialog.
 */
package com.synofen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synofen.app.R;

import app.core.ImageLoader2;

import app.popup.BorderTransform;

/**
 * 抢红包
 */
public class GrabRedBagDialog extends Dialog {
    public GrabRedBagDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public interface OnGrabClickListener {
        void onClick();
    }

    public static class Builder {
        public Context context;
        /**
         * Replaced on every build call, while each click handler captures its own dialog through
         * the local built.
         */
        public GrabRedBagDialog dialog;
        public String avatarUrl;
        public String userName;
        public OnGrabClickListener grabListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setGrabListener(OnGrabClickListener grabListener) {
            this.grabListener = grabListener;
            return this;
        }

        public GrabRedBagDialog build() {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_grab_red_bag, null);
            dialog = new GrabRedBagDialog(context, R.style.CustomDialogStyle);
            final GrabRedBagDialog built = dialog;
            // Wrap-content sizing lets the layout decide the dialog's size.
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(true);
            //加载头像
            ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
            ImageLoader2.getRequestManager(context)
                    .load(avatarUrl)
                    .transform(new BorderTransform(1, context.getResources().getColor(R.color.white)))
                    .placeholder(R.mipmap.default_avatar)
                    .into(ivAvatar);

            TextView tvName = view.findViewById(R.id.tv_name);
            tvName.setText(userName);

            View ivClose = view.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(v -> built.dismiss());

            View ivGrab = view.findViewById(R.id.iv_grab);
            ivGrab.setOnClickListener(v -> {
                // The callback is optional; without it, grab only dismisses the dialog.
                if (grabListener != null) {
                    grabListener.onClick();
                }
                // The dialog is dismissed after the callback, so whatever the callback opens is
                // shown while this dialog is still being closed.
                built.dismiss();
            });
            return dialog;
        }
    }

}
