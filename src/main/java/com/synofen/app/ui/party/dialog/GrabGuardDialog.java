/*
 * Builds a dialog whose left side shows the avatar and nick given to setGuardInfo and whose right
 * side shows the current user's stored avatar and name. Its button shows the guard count before a
 * fixed label. The Builder collects values, and build() inflates the layout, creates the dialog
 * with CustomDialogStyle and fixes the window at 300 by 354 dp. build() also wires three taps:
 * close dismisses, the rule text opens CommonH5Activity on the defend URL with the auth token
 * added, and the button calls the GuardClickListener.
 */
package com.synofen.app.ui.party.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.ui.activity.CommonH5Activity;

import app.core.ImageLoader2;
import app.util.DensityUtils;
import user.session.AppPrefs;

public class GrabGuardDialog extends Dialog {


    public GrabGuardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {

        public Context context;
        /**
         * Set by build() and read by the close handler.
         */
        public GrabGuardDialog dialog;
        public String leftNick;
        public String leftAvatarUrl;
        public int guardCount;
        public GuardClickListener guardListener;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * These values are read only in build(), so set them before calling it. For example, a
         * guardCount of 520 shows as "520" followed by the fixed label on the button.
         */
        public Builder setGuardInfo(int guardCount, String avatar, String nick) {
            this.guardCount = guardCount;
            this.leftAvatarUrl = avatar;
            this.leftNick = nick;
            return this;
        }

        public Builder setGuardListener(GuardClickListener guardListener) {
            this.guardListener = guardListener;
            return this;
        }

        public GrabGuardDialog build() {
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_youdou_grab_guard, null);
            dialog = new GrabGuardDialog(context, R.style.CustomDialogStyle);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(true);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            DisplayMetrics size = context.getResources().getDisplayMetrics();
            attributes.width = DensityUtils.dp2px(300);
            attributes.height = DensityUtils.dp2px(354);
            dialogWindow.setAttributes(attributes);

            TextView tvGuard = layout.findViewById(R.id.tv_guard);

            RoundedImageView rivGuardAvatarLeft = layout.findViewById(R.id.riv_guard_avatar_left);
            TextView tvGuardNickLeft = layout.findViewById(R.id.tv_guard_nick_left);
            RoundedImageView rivGuardAvatarRight = layout.findViewById(R.id.riv_guard_avatar_right);
            TextView tvGuardNickRight = layout.findViewById(R.id.tv_guard_nick_right);

            ImageLoader2.with(rivGuardAvatarLeft).load(leftAvatarUrl).placeholder(R.mipmap.default_avatar).into(rivGuardAvatarLeft);
            tvGuardNickLeft.setText(leftNick);
            // The right side always comes from AppPrefs, not from anything passed to the Builder.
            ImageLoader2.with(rivGuardAvatarRight).load(AppPrefs.getUserAvatar()).placeholder(R.mipmap.default_avatar).into(rivGuardAvatarRight);
            tvGuardNickRight.setText(AppPrefs.getUserName());
            tvGuard.setText(guardCount + "豆 开启守护");


            layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            layout.findViewById(R.id.tv_rule).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens when the init response has no web URL list. The token is
                    // joined with "&" when the URL already contains "?" and with "?" otherwise, so
                    // a URL ending in "?a=1" gets "&token=" and one with no query gets "?token=".
                    if (MApplication.getInstance().getYmInitResponse().getWebUrlList() != null) {
                        Intent intent = new Intent(context, CommonH5Activity.class);
                        String defendModelUrl = MApplication.getInstance().getYmInitResponse().getWebUrlList().getDefendModelUrl();
                        if (defendModelUrl.contains("?")) {
                            intent.putExtra("intent_url", defendModelUrl + "&token=" + AppPrefs.getAuthToken());
                        } else {
                            intent.putExtra("intent_url", defendModelUrl + "?token=" + AppPrefs.getAuthToken());
                        }
                        // A fixed label goes under intent_content and NEED_IMMERSIVE is false,
                        // alongside the URL.
                        intent.putExtra("intent_content", "守护规则");
                        intent.putExtra("NEED_IMMERSIVE", false);
                        context.startActivity(intent);
                    }

                }
            });
            tvGuard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional, and the dialog stays open after the tap.
                    if (guardListener != null) {
                        guardListener.onGuardClick();
                    }
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }

    }

    public interface GuardClickListener {
        void onGuardClick();
    }
}
