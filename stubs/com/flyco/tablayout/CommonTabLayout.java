// Stand-in for FlycoTabLayout (com.flyco.tablayout.CommonTabLayout), not served by any registry. Written from the
// app's calls: a row of tabs (title and icon from CustomTabEntity) that needs no ViewPager. A click selects the
// tab and tells the OnTabSelectListener (onTabReselect when it was already selected); setCurrentTab selects
// without telling. Unread marks: showDot/hideMsg.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {

    private final TabStrip strip;
    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        strip.onTabClick = new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (strip.getCurrent() == position) {
                    if (listener != null) listener.onTabReselect(position);
                    return;
                }
                setCurrentTab(position);
                if (listener != null) listener.onTabSelect(position);
            }
        };
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        tabs.clear();
        tabs.addAll(tabEntitys);
        strip.removeAllViews();
        boolean icons = false;
        for (int i = 0; i < tabs.size(); i++) {
            strip.addTab(tabs.get(i).getTabTitle(), i);
            icons |= tabs.get(i).getTabSelectedIcon() != 0;
        }
        // Tabs with icons (a bottom bar) show no indicator bar.
        strip.indicatorWidthDp = icons ? 0 : -1;
        setCurrentTab(0);
    }

    public void setCurrentTab(int currentTab) {
        strip.select(currentTab);
        for (int i = 0; i < tabs.size(); i++) {
            TextView title = strip.titleView(i);
            int icon = i == currentTab ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon();
            title.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void showDot(int position) {
        strip.showMsg(position, 0);
    }

    public void hideMsg(int position) {
        strip.hideMsg(position);
    }
}
