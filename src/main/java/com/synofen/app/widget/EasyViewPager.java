package com.synofen.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's base pager: a support ViewPager, with its transformer and listener types under the
 * names the app uses.
 */
public class EasyViewPager extends ViewPager {

    public EasyViewPager(Context context) {
        super(context);
    }

    public EasyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface PageTransformer extends ViewPager.PageTransformer {
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /**
     * Empty listener to override only the callbacks needed.
     */
    public static class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    }
}
