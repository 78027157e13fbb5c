// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), not served by any registry:
// the refresh layout as its listeners and default header/footer creators see it. Written from the app's calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Share of the footer's height a pull must reach to load more. */
    RefreshLayout setFooterTriggerRate(float rate);

    /** How long the layout takes to spring back, in ms. */
    RefreshLayout setReboundDuration(int duration);

    /** How far the footer may be pulled, in footer heights. */
    RefreshLayout setFooterMaxDragRate(float rate);
}
