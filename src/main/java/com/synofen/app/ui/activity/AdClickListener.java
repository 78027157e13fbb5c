/*
 * Forwards a tap on the ad overlay to the ad's own click handling, passing the detail activity
 * held by the callback.
 */
package com.synofen.app.ui.activity;

import android.view.View;

import com.evrovan.feedads.api.AdData;

class AdClickListener implements View.OnClickListener {

    private final AdLoadCallback callback;
    private final AdData data;

    AdClickListener(AdLoadCallback callback, AdData data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        data.onAdClick(callback.activity);
    }
}
