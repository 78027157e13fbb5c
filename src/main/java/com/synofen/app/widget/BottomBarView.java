/*
 * Bottom bar tab item with an icon and a number badge. Every count change goes through
 * setMessageCount, which hides the badge at zero or below and shortens large counts to units of
 * ten thousand with a "w" suffix.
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

public class BottomBarView extends RelativeLayout {

    public TextView badgeText;
    public ImageView icon;
    public int messageCount = 0;

    public BottomBarView(Context context) {
        this(context, null);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.change_color_bar, this, true);
        badgeText = v.findViewById(R.id.bar_num);
        icon = v.findViewById(R.id.bar_iv);
    }

    public void incrementMessageCount() {
        setMessageCount(messageCount + 1);
    }

    public void decrementMessageCount() {
        // The count may go below zero; the badge is then hidden but the negative value is kept.
        setMessageCount(messageCount - 1);
    }

    public int getCount() {
        return messageCount;
    }

    public void setImageResource(int resId) {
        icon.setImageResource(resId);
        invalidate();
    }

    public void setMessageCount(int count) {
        messageCount = count;
        if (messageCount <= 0) {
            badgeText.setVisibility(View.GONE);
        } else {
            badgeText.setVisibility(View.VISIBLE);
            // Counts up to 9999 are shown in full.
            if (messageCount <= 9999) {
                badgeText.setText(messageCount + "");
            } else if (messageCount <= 99999) {
                // One decimal place, e.g. 12345 gives 1.2345, shown as "1.2w"; 10000 gives "1.0w".
                DecimalFormat df_two_float = new DecimalFormat("#.0");
                double num = messageCount;
                badgeText.setText(df_two_float.format(num / 10000) + "w");
            } else {
                // No decimals, e.g. 123456 gives "12w"; DecimalFormat's half-even rounding turns
                // 155000 (15.5) into "16w".
                DecimalFormat df_two_float = new DecimalFormat("#");
                double num = messageCount;
                badgeText.setText(df_two_float.format(num / 10000) + "w");
            }
        }
        invalidate();
    }
}
