/*
 * A RecyclerView whose height is capped by a maxHeight XML attribute. onMeasure turns the parent's
 * height spec into AT_MOST of the smaller of maxHeight and any size the parent offers, so the view
 * wraps its content up to the cap. When maxHeight is 0, which is also the case with the
 * one-argument constructor, measuring is unchanged.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.synofen.app.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Measured in pixels and 0 when unset. getLayoutDimension can also return the negative
     * match_parent or wrap_content codes, and onMeasure applies no cap for those.
     */
    public int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        maxHeight = attributes.getLayoutDimension(0, maxHeight);
        attributes.recycle();
    }


    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        //calculate max height for recyclerview
        if (maxHeight > 0) {
            // The cap never exceeds the height the parent offers, when the parent sets a limit.
            int limit = maxHeight;
            if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED) {
                limit = Math.min(limit, MeasureSpec.getSize(heightSpec));
            }
            // Example: with maxHeight 400 and the parent giving EXACTLY 300, the spec is AT_MOST
            // 300. With an UNSPECIFIED parent, it is AT_MOST 400.
            heightSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }

        //set new measured dimensions
        super.onMeasure(widthSpec, heightSpec);
    }
}
