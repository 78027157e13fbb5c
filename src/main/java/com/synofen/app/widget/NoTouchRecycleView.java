/*
 * A RecyclerView that never handles touch events itself, so users cannot drag-scroll it, while
 * layout and adapter behavior stay those of RecyclerView.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.support.annotation.Nullable;

public class NoTouchRecycleView extends RecyclerView {
    public NoTouchRecycleView(Context context) {
        super(context);
    }

    public NoTouchRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
