// Stand-in for FlycoTabLayout (com.flyco.tablayout.SlidingTabLayout), not served by any registry. Written from the
// app's calls: a scrollable row of tabs titled from a ViewPager's page titles. A tab click moves the pager (and
// tells the OnTabSelectListener, onTabReselect when it was already selected); a page change moves the selection.
// Unread marks (showMsg/hideMsg/showDot) sit at a title's top right.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip strip;
    private ViewPager viewPager;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        strip.onTabClick = new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (strip.getCurrent() == position) {
                    if (listener != null) listener.onTabReselect(position);
                    return;
                }
                if (viewPager != null) viewPager.setCurrentItem(position);
                select(position);
                if (listener != null) listener.onTabSelect(position);
            }
        };
    }

    public void setViewPager(ViewPager vp) {
        viewPager = vp;
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        strip.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            strip.addTab(title == null ? "" : title, i);
        }
        select(vp.getCurrentItem());
    }

    private void select(int position) {
        strip.select(position);
        final TextView title = strip.titleView(position);
        if (title != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    android.view.View tab = (android.view.View) title.getParent();
                    smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
                }
            });
        }
    }

    public void setCurrentTab(int currentTab) {
        if (viewPager != null) viewPager.setCurrentItem(currentTab);
        select(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public TextView getTitleView(int tab) {
        return strip.titleView(tab);
    }

    public int getTabCount() {
        return strip.getTabCount();
    }

    /** Width of the bar under the selected title in dp; 0 hides it. */
    public void setIndicatorWidth(float indicatorWidth) {
        strip.indicatorWidthDp = indicatorWidth;
        strip.invalidate();
    }

    /** Title sizes (sp) of the selected tab and of the others. */
    public void setTextsize(float textSelectSize, float textUnselectSize) {
        strip.textSelectSp = textSelectSize;
        strip.textUnselectSp = textUnselectSize;
        strip.select(strip.getCurrent());
    }

    public void setTabTitle(int position, String title) {
        TextView view = strip.titleView(position);
        if (view != null) view.setText(title);
    }

    /** Unread mark on a tab: a badge with num, or a dot when num is 0. */
    public void showMsg(int position, int num) {
        strip.showMsg(position, num);
    }

    public void hideMsg(int position) {
        strip.hideMsg(position);
    }

    /** Shows (or hides) a red dot on a tab, leftPadding right of its title and bottomPadding above its top (dp). */
    public void showDot(int position, boolean show, float leftPadding, float bottomPadding) {
        if (!show) {
            strip.hideMsg(position);
            return;
        }
        strip.showMsg(position, 0);
        strip.setMsgMargin(position, leftPadding, bottomPadding);
    }
}
