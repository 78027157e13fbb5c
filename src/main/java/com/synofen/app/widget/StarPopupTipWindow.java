package com.synofen.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util.ScreenUtils;

/**
 * One-time guide bubble above the star score of ArticleStarView, telling the user the score can
 * be tapped to rate the work. A tap anywhere closes it (the caller then records that it was seen);
 * it also closes by itself after a few seconds.
 */
public class StarPopupTipWindow extends PopupWindow {

    private static final long AUTO_DISMISS_MS = 3000;

    public StarPopupTipWindow(Context context) {
        super(context);
        TextView tip = new TextView(context);
        tip.setText("点击这里为作品打分");
        tip.setTextSize(12);
        tip.setTextColor(Color.WHITE);
        int padding = ScreenUtils.dp2px(8f);
        tip.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xccff5b8d);
        background.setCornerRadius(ScreenUtils.dp2px(12f));
        tip.setBackground(background);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(tip);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(false);
    }

    /** Shows the bubble centred above anchor. */
    public void showTip(final View anchor) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = location[1] - content.getMeasuredHeight() - ScreenUtils.dp2px(4f);
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, AUTO_DISMISS_MS);
    }
}
