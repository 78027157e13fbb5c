/*
 * Shows one picture in a zoomable PhotoView, built from a URL prefix stored in preferences plus
 * the given path. newInstance stores the path and a preview type in the arguments, and
 * otherViewInit reads them back to choose how to load. Type 0 loads straight into the view; other
 * types go through a Glide target that post-processes the loaded drawable.
 */
package com.synofen.app.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.luck.picture.lib.photoview.PhotoView;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;

import app.core.ImageLoader2;

import jp.wasabeef.blurry.Blurry;

import user.session.AppPrefs;


import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

public class ChosenDetailPicPreviewFragment extends BaseFragment {

    @BindView(R.id.photoView)
    public PhotoView mPhotoView;

    public String imageUrl;

    public int previewType;

    /**
     * These argument keys must match the ones read in otherViewInit.
     */
    public static ChosenDetailPicPreviewFragment newInstance(String url, int type) {
        ChosenDetailPicPreviewFragment fragment = new ChosenDetailPicPreviewFragment();
        Bundle args = new Bundle();
        args.putString("intent_url", url);
        args.putInt("intent_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void otherViewInit() {
        super.otherViewInit();
        imageUrl = getArguments().getString("intent_url");
        // A missing type defaults to 0, the direct, unblurred load.
        previewType = getArguments().getInt("intent_type", 0);

        if (previewType == 0) {
            ImageLoader2.with(this)
                    .load(AppPrefs.getUserBackUrlPre() + imageUrl)
                    .into(mPhotoView);
        } else {
            // any other preview type shows the picture blurred
            ImageLoader2.getRequestManager(this).load(AppPrefs.getUserBackUrlPre() + imageUrl).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                    // The load finishes asynchronously, so the view may already be unbound to
                    // null; in that case the result is dropped.
                    if (mPhotoView != null) {
                        if (resource instanceof BitmapDrawable) {
                            Bitmap resourceBitmap = ((BitmapDrawable) resource).getBitmap();
                            if (resourceBitmap != null) {
                                // Blurry processes the bitmap off the main thread with radius 6
                                // and sampling factor 10, then sets the result on the view.
                                Blurry.with(getContext())
                                        .async()
                                        .radius(6)
                                        .sampling(10)
                                        .from(resourceBitmap).into(mPhotoView);
                            }
                        } else {
                            // Drawables that are not BitmapDrawable have no bitmap to pass to
                            // Blurry, so they are shown unblurred.
                            mPhotoView.setImageDrawable(resource);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_chosen_detail_pic_preview;
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onInitLazyData() {

    }
}
