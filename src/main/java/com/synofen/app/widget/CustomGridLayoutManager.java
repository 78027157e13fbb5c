/*
 * A GridLayoutManager whose vertical scrolling can be switched off. While scrollEnabled is false,
 * canScrollVertically returns false regardless of orientation.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class CustomGridLayoutManager extends GridLayoutManager {
    public boolean scrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount, boolean isScrollable) {
        super(context, spanCount);
        this.scrollEnabled = isScrollable;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
