package com.synofen.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DensityUtils;

/**
 * One row of the "mine" menu: a description text at the end of the row (e.g. the phone binding
 * state or the update hint) and a red "new" dot beside it.
 */
public class SlideMenuItem extends LinearLayout {

    public TextView descView;
    public TextView newView;

    public SlideMenuItem(@NonNull Context context) {
        this(context, null);
    }

    public SlideMenuItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        descView.setTextColor(Color.parseColor("#999999"));
        addView(descView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        newView = new TextView(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        newView.setBackground(dot);
        int size = DensityUtils.dp2px(6.0F);
        LayoutParams lp = new LayoutParams(size, size);
        lp.leftMargin = size;
        newView.setVisibility(GONE);
        addView(newView, lp);
    }

    public void setItemDesc(String desc) {
        descView.setText(desc);
    }

    public void setItemNewVisible(int visibility) {
        newView.setVisibility(visibility);
    }
}
