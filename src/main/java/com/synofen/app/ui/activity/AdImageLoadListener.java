/*
 * Reacts to the ad image load started by AdLoadCallback, sizing the image and starting the
 * countdown that fits the callback's autoPlay mode. With autoPlay the skip timer (adTimer) runs;
 * without it the right timer runs, and that timer's finish or skip starts the video. A failed load
 * without autoPlay starts playback at once, as AdLoadCallback does when the ad itself fails.
 */
package com.synofen.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

class AdImageLoadListener implements RequestListener<Drawable> {

    private final AdLoadCallback callback;

    AdImageLoadListener(AdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Without autoPlay, no ad image means nothing will hold back playback, so the video starts
        // here.
        if (!callback.autoPlay) {
            if (callback.activity.mLlLoadingCover != null && callback.activity.mVideoPlayer != null) {
                callback.activity.mLlLoadingCover.setVisibility(View.VISIBLE);
                callback.activity.mVideoPlayer.startPlayLogic();
            }
        }
        // Returning false leaves Glide's own failure handling for the target in place.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource source, boolean isFirstResource) {
        // Only bitmap drawables are measured; any other drawable leaves iv_ad at its current size.
        if (resource instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
            if (bitmap != null) {
                callback.activity.setAdViewSize(callback.activity.iv_ad, bitmap.getWidth(), bitmap.getHeight());
            }
        }
        if (callback.autoPlay) {
            if (callback.activity.adTimer != null) {
                if (callback.activity.rightAdTimer != null) {
                    callback.activity.rightAdTimer.cancel();
                    callback.activity.rightAdTimer = null;
                }
                callback.activity.adTimer.start();
            } else {
                // createSkipAdTimer returns without creating a timer while the activity finishes,
                // so this check keeps start from being called on a null adTimer.
                callback.activity.createSkipAdTimer();
                if (callback.activity.isFinishing()) {
                    return false;
                }
                callback.activity.adTimer.start();
            }
        } else {
            if (callback.activity.rightAdTimer != null) {
                callback.activity.rightAdTimer.start();
            }
        }
        return false;
    }
}
