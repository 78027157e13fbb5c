/*
 * Receives the feed ad result for the detail screen. On success it shows the ad overlay, makes it
 * clickable and loads the first image into iv_ad through AdImageLoadListener, which starts the
 * right countdown. On failure, only the non-autoPlay mode reacts, by starting playback.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import app.util.AdManager;
import app.core.ImageLoader2;

import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.AdData;

class AdLoadCallback implements AdManager.FeedAdCallback {

    final VideoDetailsActivity activity;
    final boolean autoPlay;

    AdLoadCallback(VideoDetailsActivity activity, boolean autoPlay) {
        this.activity = activity;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onResult(boolean success, AdData ad, AdClient client) {
        // Nothing is shown while finishing or when any overlay view is missing; the image list
        // must hold at least one entry.
        if (success && ad != null) {
            if (activity.isFinishing())
                return;
            RelativeLayout adViewParent = activity.rl_ad;
            if (adViewParent == null || activity.tv_time_remain == null || activity.iv_ad == null)
                return;
            adViewParent.setVisibility(View.VISIBLE);
            adViewParent.setOnClickListener(new AdClickListener(this, ad));

            ImageLoader2.getRequestManager(activity)
                    .load(ad.getImglist()[0])
                    .listener(new AdImageLoadListener(this))
                    .into(activity.iv_ad);
        } else {
            // In autoPlay mode a failed ad changes nothing; otherwise the video starts without an
            // ad.
            if (autoPlay) {
                return;
            }
            if (activity.mLlLoadingCover != null && activity.mVideoPlayer != null) {
                activity.mLlLoadingCover.setVisibility(View.VISIBLE);
                activity.mVideoPlayer.startPlayLogic();
            }
        }
    }
}
