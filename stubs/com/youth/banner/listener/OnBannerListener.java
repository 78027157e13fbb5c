// Stand-in for youth Banner (com.youth.banner.listener.OnBannerListener), not served by any registry: told which
// page was tapped, with that page's picture path (the app's lambda takes both).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(Object data, int position);
}
