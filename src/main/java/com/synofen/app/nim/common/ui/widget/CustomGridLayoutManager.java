/*
 * Grid layout manager whose vertical scrolling can be switched off with a flag. It scrolls only
 * when the flag is set and the base manager also allows scrolling.
 */
package com.synofen.app.nim.common.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class CustomGridLayoutManager extends GridLayoutManager {

    public boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount, boolean isScrollEnabled) {
        super(context, spanCount);
        this.isScrollEnabled = isScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }

}
