// Stand-in for FlycoTabLayout (com.flyco.tablayout.listener.OnTabSelectListener), not served by any registry:
// told when a tab is chosen, or chosen again while already selected.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
