/*
 * Builds a full-screen notification dialog from one inflated layout that holds three alternative
 * panels and eight close icons. The Builder collects settings through chained setters, and
 * create() reads them once. The type field picks the visible panel, and selectedIndex picks the
 * one visible close icon through showOnly. Text and images are filled in only when both values of
 * each pair are non-empty. Every close icon dismisses the dialog, while the panel's button only
 * forwards to positiveListener, which is read when the button is clicked rather than when create()
 * runs.
 */
package com.synofen.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.ImageLoader2;

import com.synofen.app.R;

public class NotifyDialog extends Dialog {
    public NotifyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    // Shows only the view at the 1-based index and hides all others.
    public static void showOnly(int index, View[] views) {
        // i runs from 1 to views.length, so views[i - 1] maps the 1-based index onto the array;
        // with 8 views, index 3 shows views[2] and hides the other seven, while an index of 0 or 9
        // matches nothing and hides all of them.
        for (int i = 1; i < views.length + 1; i++) {
            if (index == i) {
                views[i - 1].setVisibility(View.VISIBLE);
            } else {
                views[i - 1].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fields are public and are not validated; each call to create() inflates a new contentView
     * and overwrites the stored one.
     */
    public static class Builder {
        /**
         * Default 1 selects the rl_bg1 panel; create() handles only 1, 2 and 3.
         */
        public int type = 1;
        public Context context;
        public DialogInterface.OnClickListener positiveListener;
        public View contentView = null;
        public String title;
        public String content;
        public String bgImage;
        public String buttonImage;
        /**
         * Default 3 leaves the third close icon visible; create() acts only on values 1 to 8.
         */
        public int selectedIndex = 3;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        public Builder setButtonImage(String buttonImage) {
            this.buttonImage = buttonImage;
            return this;
        }

        public Builder setPositiveListener(
                DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setBgImage(String bgImage) {
            this.bgImage = bgImage;
            return this;
        }

        /**
         * The view is inflated and attached before the window is sized and before any child is
         * looked up, since every later findViewById call goes through contentView.
         */
        public NotifyDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NotifyDialog dialog = new NotifyDialog(context, R.style.CustomDialogStyle);
            contentView = inflater.inflate(R.layout.dialog_notify, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕分辨率
            // Multiplying by 1 keeps the window at the full screen width and height in pixels, so
            // the WRAP_CONTENT layout is placed inside a screen-sized window.
            lp.width = d.widthPixels * 1; // 宽度
            lp.height = d.heightPixels * 1; // 高度
            dialogWindow.setAttributes(lp);

            ImageView ivCancel1 = contentView.findViewById(R.id.iv_cancel1);
            ImageView ivCancel2 = contentView.findViewById(R.id.iv_cancel2);
            ImageView ivCancel3 = contentView.findViewById(R.id.iv_cancel3);
            ImageView ivCancel4 = contentView.findViewById(R.id.iv_cancel4);
            ImageView ivCancel5 = contentView.findViewById(R.id.iv_cancel5);
            ImageView ivCancel6 = contentView.findViewById(R.id.iv_cancel6);
            ImageView ivCancel7 = contentView.findViewById(R.id.iv_cancel7);
            ImageView ivCancel8 = contentView.findViewById(R.id.iv_cancel8);
            RelativeLayout rlBg1 = contentView.findViewById(R.id.rl_bg1);
            RelativeLayout rlBg2 = contentView.findViewById(R.id.rl_bg2);
            RelativeLayout rlBg3 = contentView.findViewById(R.id.rl_bg3);

            // The array order must match the 1-based numbering used by selectedIndex: ivCancel1 is
            // index 1 and ivCancel8 is index 8.
            View[] views = {ivCancel1, ivCancel2, ivCancel3, ivCancel4, ivCancel5, ivCancel6, ivCancel7, ivCancel8};
            // The bound 8 equals the array length; adding an icon means growing both the array and
            // this bound.
            for (int i = 0; i < 8; i++) {
                views[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close icons dismiss without calling positiveListener.
                        dialog.dismiss();
                    }
                });
            }

            // Each case passes its own value, so for 1 to 8 this equals showOnly(selectedIndex,
            // views); any other value runs no case and leaves every icon at the visibility it was
            // inflated with.
            switch (selectedIndex) {
                case 1:
                    showOnly(1, views);
                    break;
                case 2:
                    showOnly(2, views);
                    break;
                case 3:
                    showOnly(3, views);
                    break;
                case 4:
                    showOnly(4, views);
                    break;
                case 5:
                    showOnly(5, views);
                    break;
                case 6:
                    showOnly(6, views);
                    break;
                case 7:
                    showOnly(7, views);
                    break;
                case 8:
                    showOnly(8, views);
                    break;
            }
            // For types 1 to 3 exactly one of the three panels is made visible; any other type
            // runs no case, so the panels keep their inflated visibility and no text, image or
            // button listener is set.
            switch (type) {
                case 1:
                    rlBg1.setVisibility(View.VISIBLE);
                    rlBg2.setVisibility(View.GONE);
                    rlBg3.setVisibility(View.GONE);
                    // Type 1 shows no title or content; both image URLs must be non-empty,
                    // otherwise neither image is loaded and the button gets no click listener.
                    if (!TextUtils.isEmpty(bgImage) && !TextUtils.isEmpty(buttonImage)) {
                        ImageView ivBg = contentView.findViewById(R.id.iv_bg1);
                        ImageView ivButton = contentView.findViewById(R.id.iv_btn1);
                        ImageLoader2.getRequestManager(context).load(bgImage).into(ivBg);
                        ImageLoader2.getRequestManager(context).load(buttonImage).into(ivButton);
                        ivButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // positiveListener is read from the Builder at click time, so a
                                // null listener makes the button do nothing, and the dialog stays
                                // open because nothing here dismisses it.
                                if (positiveListener != null) {
                                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            }
                        });
                    }
                    break;
                case 2:
                    rlBg1.setVisibility(View.GONE);
                    rlBg2.setVisibility(View.VISIBLE);
                    rlBg3.setVisibility(View.GONE);
                    // Title and content are set together or not at all; if either is empty, both
                    // views keep their inflated text.
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                        TextView tvTitle = contentView.findViewById(R.id.tv_title2);
                        TextView tvContent = contentView.findViewById(R.id.tv_content2);
                        tvTitle.setText(title);
                        tvContent.setText(content);
                    }
                    if (!TextUtils.isEmpty(bgImage) && !TextUtils.isEmpty(buttonImage)) {

                        // Same pattern as type 1 but against the ids ending in 2; each panel has
                        // its own image and button views.
                        ImageView ivBg = contentView.findViewById(R.id.iv_bg2);
                        ImageView ivButton = contentView.findViewById(R.id.iv_btn2);
                        ImageLoader2.getRequestManager(context).load(bgImage).into(ivBg);
                        ImageLoader2.getRequestManager(context).load(buttonImage).into(ivButton);
                        ivButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (positiveListener != null) {
                                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            }
                        });
                    }
                    break;
                case 3:
                    rlBg1.setVisibility(View.GONE);
                    rlBg2.setVisibility(View.GONE);
                    rlBg3.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                        TextView tvTitle = contentView.findViewById(R.id.tv_title3);
                        TextView tvContent = contentView.findViewById(R.id.tv_content3);
                        tvTitle.setText(title);
                        tvContent.setText(content);
                    }
                    if (!TextUtils.isEmpty(bgImage) && !TextUtils.isEmpty(buttonImage)) {
                        ImageView ivBg = contentView.findViewById(R.id.iv_bg3);
                        ImageView ivButton = contentView.findViewById(R.id.iv_btn3);
                        ImageLoader2.getRequestManager(context).load(bgImage).into(ivBg);
                        ImageLoader2.getRequestManager(context).load(buttonImage).into(ivButton);
                        ivButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (positiveListener != null) {
                                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            }
                        });
                    }
                    break;
            }
            // Sets contentView again as the content after the earlier addContentView, then returns
            // the dialog without showing it, so the caller must call show().
            dialog.setContentView(contentView);
            return dialog;
        }
    }
}
