/*
 * A compound view that inflates view_point_custom into itself, reads an icon and a title from XML
 * attributes, and offers setters for the hint, the point text and a click listener. Every
 * constructor chains into the four-argument one, which runs initView once.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.synofen.app.R;

public class CustomPointView extends ConstraintLayout {

    public int iconResId = 0;
    public String title = "";
    public ImageView imgIcon;
    public TextView tvTitle;
    public TextView tvHint;
    public TextView tvPoint;

    public CustomPointView(@NonNull Context context) {
        this(context, null);
    }

    public CustomPointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomPointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The layout is inflated with this view as parent, so the child lookups below search it
        // directly.
        LayoutInflater.from(context).inflate(R.layout.view_point_custom, this);
        imgIcon = findViewById(R.id.img_1);
        tvTitle = findViewById(R.id.tv_1);
        tvHint = findViewById(R.id.tv_hint_1);
        tvPoint = findViewById(R.id.tv_point);

        // Indexes 0 and 1 are positions in the CustomPointView styleable array. A missing icon
        // attribute leaves 0, and a missing title leaves null. The array is recycled as soon as
        // both values are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomPointView);
        iconResId = ta.getResourceId(0, 0);
        title = ta.getString(1);
        ta.recycle();

        imgIcon.setImageResource(iconResId);
        tvTitle.setText(title);
    }

    public void setDesc(String text) {
        tvHint.setText(text);
    }

    /**
     * The listener goes on the title text view, so only taps on the title trigger it.
     */
    public void setOnButtonClick(View.OnClickListener onClickListener) {
        tvTitle.setOnClickListener(onClickListener);
    }

    public void setPoint(String text){
        tvPoint.setText(text);
    }
}
