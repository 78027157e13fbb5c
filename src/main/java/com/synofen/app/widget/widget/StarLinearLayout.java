/*
 * LinearLayout that fills itself with a row of star images. Size, spacing and count come from
 * StarLinearLayout attributes. A positive count builds the stars at construction, and
 * setStarViewCount rebuilds them later.
 */
package com.synofen.app.widget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.synofen.app.R;

import app.util.ScreenUtils;

/**
 * Star布局
 */
public class StarLinearLayout extends LinearLayout {

    /**
     * A float, but truncated when the stars are built, so 3.5 yields 3 stars.
     */
    public float starCount;
    public int starSpacing;
    public int starHeight;
    public int starWidth;

    public StarLinearLayout(@NonNull Context context) {
        super(context);
    }

    public StarLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarLinearLayout);

        // Sizes and spacing are read as plain ints and converted from dp when each star is laid
        // out.
        this.starHeight = typedArray.getInt(1, 0);

        this.starWidth = typedArray.getInt(3, 0);

        this.starCount = typedArray.getFloat(0, 0);

        this.starSpacing = typedArray.getInt(2, 0);


        if (starCount > 0)  setStarViewCount(this.starCount);

        typedArray.recycle();
    }

    /**
     * 设置星星个数
     *
     * @param count 星星个数
     */
    public void setStarViewCount(float count) {
        // Existing children are removed first, so each call replaces the row instead of appending
        // to it.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        for (int i = 0; i < (int) count; i++) {
            LayoutParams params = new LayoutParams(ScreenUtils.dp2px(starWidth), ScreenUtils.dp2px(starHeight));

            // Every star but the first gets the spacing as a left margin; 3 stars with 4 dp
            // spacing get margins of 0, 4 and 4 dp.
            if (getChildCount() != 0) params.leftMargin = ScreenUtils.dp2px(starSpacing);
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.mipmap.ic_starstar);
            addView(imageView);
        }
    }
}
