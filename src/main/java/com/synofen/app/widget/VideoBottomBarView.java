/*
 * Shows a counter next to an icon, inflated from layout_video_color_bar into this RelativeLayout.
 * The count lives in the count field. Every change goes through setMessageCount, whether a plain
 * plus or minus one or a step of 2 for VIP users and 1 otherwise. setMessageCount formats the text
 * and hides it when the count is not positive.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synofen.app.R;

import java.text.DecimalFormat;

import user.session.AppPrefs;

public class VideoBottomBarView extends RelativeLayout {

    public TextView countView;
    public ImageView iconView;


    /**
     * Not clamped: decrease can push it below zero, and any value of zero or less hides the text.
     */
    public int count = 0;

    public VideoBottomBarView(Context context) {
        this(context, null);
    }

    public VideoBottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        RelativeLayout root = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_video_color_bar, this, true);

        countView = (TextView) root.findViewById(R.id.bar_num);
        iconView = (ImageView) root.findViewById(R.id.bar_iv);
    }

    public void increase() {
        setMessageCount(count + 1);
    }

    public void increaseByStep() {
        // The step is read from AppPrefs at each call, so a VIP change takes effect on the next
        // increment without resetting the view.
        int step = AppPrefs.isVipState() ? 2 : 1;

        setMessageCount(count + step);
    }


    public void decrease() {
        setMessageCount(count - 1);
    }

    public void decreaseByStep() {
        int step = AppPrefs.isVipState() ? 2 : 1;

        setMessageCount(count - step);
    }

    public int getCount() {
        return count;
    }

    public void setImageResource(int id) {
        iconView.setImageResource(id);
        invalidate();
    }

    public void setMessageCount(int count) {
        this.count = count;
        if (this.count <= 0) {
            // INVISIBLE keeps the text's space in the layout, so the bar does not shift when the
            // count reaches zero.
            countView.setVisibility(View.INVISIBLE);

        } else {
            countView.setVisibility(View.VISIBLE);
            String text;

            // Counts above 9999 are shown in units of ten thousand with a w suffix. 12345 gives
            // 1.2w; from 100000 up no decimal is kept, so 123456 gives 12w.
            if (count <= 9999) {
                text = this.count + "";
            } else if (count <= 99999) {
                double val = this.count;
                DecimalFormat df = new DecimalFormat("#.0");
                text = df.format(val/10000) + "w";
            } else {
                double val = this.count;
                DecimalFormat df = new DecimalFormat("#");
                text = df.format(val/10000) + "w";
            }

            countView.setText(text);
        }
        invalidate();
    }
}
