/*
 * No-op implementation of all three tab callbacks, so subclasses override only the ones they need.
 */
package app.util;

import android.support.design.widget.TabLayout;

public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }
}
