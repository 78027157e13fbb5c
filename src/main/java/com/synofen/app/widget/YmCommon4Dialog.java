/*
 * Builds a two-button dialog from the dialog_common4 layout, 343 dp wide, with an optional icon,
 * description, tip label and per-button text, background and text color. Builder only stores
 * values; create() inflates the layout, applies each value that is set (non-empty text, non-zero
 * icon, positive resource ids), hides the icon, description and tip when they have nothing to
 * show, and wires the buttons and a dismiss listener to the ActionListener. The left button always
 * dismisses before onLeftClick; the right one dismisses before onRightClick unless keepOpen is
 * set. Every dismissal also reaches onDismiss.
 */
package com.synofen.app.widget;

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

import app.util.DensityUtils;

public class YmCommon4Dialog extends Dialog{
    public YmCommon4Dialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * All three methods are abstract, so every listener must implement each one; onDismiss fires
     * for every dismissal, including those made by the button handlers.
     */
    public interface ActionListener {
        void onLeftClick();
        void onRightClick();
        void onDismiss();
    }

    public static class Builder {
        private Context context;
        private YmCommon4Dialog dialog;

        private String title;
        /**
         * Drawable resource id; the default 0 hides the image view.
         */
        private int iconRes;
        private String tipText;
        private String desc;
        private SpannableString spannableDesc;
        private String leftText;
        /**
         * Background resource id for the left button; like rightBg, it is only applied when
         * greater than 0, so the default keeps the layout's background.
         */
        private int leftBg;
        private String rightText;
        /**
         * Color resource ids, not color values: create() resolves them through
         * getResources().getColor and applies them only when greater than 0.
         */
        private int leftTextColor;
        private int rightTextColor;
        private int rightBg;
        private ActionListener listener;

        private boolean flag;
        private boolean leftFlag;
        private boolean descLeftAlign;
        /**
         * When true, a right-button tap leaves the dialog showing and the caller must dismiss it;
         * the left button dismisses regardless.
         */
        private boolean keepOpen;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTipText(String tipText) {
            this.tipText = tipText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setLeftTextColor(int color) {
            this.leftTextColor = color;
            return this;
        }

        public Builder setRightBg(int rightBg) {
            this.rightBg = rightBg;
            return this;
        }

        public Builder setRightTextColor(int color) {
            this.rightTextColor = color;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setLeftBg(int leftBg) {
            this.leftBg = leftBg;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setSpannableDesc(SpannableString spannableDesc) {
            this.spannableDesc = spannableDesc;
            return this;
        }

        public Builder setLeftFlag(boolean leftFlag) {
            this.leftFlag = leftFlag;
            return this;
        }

        public Builder setDescLeftAlign(boolean descLeftAlign) {
            this.descLeftAlign = descLeftAlign;
            return this;
        }

        public Builder setListener(ActionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setKeepOpen(boolean keepOpen) {
            this.keepOpen = keepOpen;
            return this;
        }

        public YmCommon4Dialog create() {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common4, null);
            dialog = new YmCommon4Dialog(context, R.style.CustomDialogStyle);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(false);

            TextView titleTV = contentView.findViewById(R.id.title_tv);
            ImageView imgIV = contentView.findViewById(R.id.img_iv);
            TextView descTV = contentView.findViewById(R.id.desc_tv);
            TextView leftTV = contentView.findViewById(R.id.left_tv);
            TextView rightTV = contentView.findViewById(R.id.right_tv);
            TextView tvRightTip = contentView.findViewById(R.id.tv_right_tip);

            // Gravity changes only when requested; otherwise the layout's gravity stays.
            if (descLeftAlign) {
                descTV.setGravity(Gravity.LEFT);
            }

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Fixed width of DensityUtils.dp2px(343f), independent of screen size.
            params.width = DensityUtils.dp2px(343f);
            window.setAttributes(params);

            if (!TextUtils.isEmpty(title)) {
                titleTV.setText(title);
            }

            // A non-zero icon id shows the image; 0 sets it GONE so it takes no space.
            if (iconRes != 0) {
                imgIV.setVisibility(View.VISIBLE);
                imgIV.setImageResource(iconRes);
            } else {
                imgIV.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(desc)) {
                descTV.setText(desc);
            }

            // Runs after the plain desc, so a non-empty spannable text overwrites it; an empty
            // spannable leaves desc in place.
            if (!TextUtils.isEmpty(spannableDesc)) {
                descTV.setText(spannableDesc);
            }

            // The description is hidden only when both sources are null or empty.
            if (TextUtils.isEmpty(desc) && TextUtils.isEmpty(spannableDesc)) {
                descTV.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(leftText)) {
                leftTV.setText(leftText);
            }
            if (leftBg > 0) {
                leftTV.setBackgroundResource(leftBg);
            }

            // Only positive ids pass: a raw ARGB value such as 0xFFFF0000 is negative as an int
            // and is skipped, keeping the layout's color.
            if (leftTextColor > 0) {
                leftTV.setTextColor(context.getResources().getColor(leftTextColor));
            }

            if (!TextUtils.isEmpty(rightText)) {
                rightTV.setText(rightText);
            }

            if (rightBg > 0) {
                rightTV.setBackgroundResource(rightBg);
            }

            if (rightTextColor > 0) {
                rightTV.setTextColor(context.getResources().getColor(rightTextColor));
            }

            // The tip label is shown only when tipText is non-empty, and is otherwise set GONE.
            if (TextUtils.isEmpty(tipText)) {
                tvRightTip.setVisibility(View.GONE);
            } else {
                tvRightTip.setText(tipText);
                tvRightTip.setVisibility(View.VISIBLE);
            }

            leftTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before onLeftClick, and the dismiss listener then also calls
                    // onDismiss.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onLeftClick();
                    }
                }
            });

            rightTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller may keep the dialog open after the right button
                    if (!keepOpen){
                        dialog.dismiss();
                    }
                    // With keepOpen set, onRightClick runs while the dialog is still showing, and
                    // onDismiss waits until something else dismisses it.
                    if (listener != null) {
                        listener.onRightClick();
                    }
                }
            });

            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });

            dialog.setContentView(contentView);

            return dialog;
        }
    }

}
