// Stand-in for the com.evrovan.feedads (Sogou feed) ad SDK AdData: one plain ad; its title is the
// slot id it was requested for and its image list holds one entry with no address (no picture).
// Impressions and clicks have no ad server to go to here.
package com.evrovan.feedads.api;

import android.app.Activity;

public class AdData {

    private final String title;
    private final String[] imglist = {""};

    AdData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String[] getImglist() {
        return imglist;
    }

    public void onAdImpression(Activity activity) {
    }

    public void onAdClick(Activity activity) {
    }
}
