// Stand-in for PictureSelector's PhotoView (com.luck.picture.lib.photoview.PhotoView), not served for the support
// library (PictureSelector v3 is AndroidX). PictureSelector carries its own copy of chrisbanes' PhotoView, so this
// stand-in is the chrisbanes stand-in with PictureSelector's own tap listener types.
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        setOnPhotoTapListener(listener == null ? null : new com.github.chrisbanes.photoview.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                listener.onPhotoTap(view, x, y);
            }
        });
    }

    public void setOnOutsidePhotoTapListener(final OnOutsidePhotoTapListener listener) {
        setOnOutsidePhotoTapListener(listener == null ? null : new com.github.chrisbanes.photoview.OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                listener.onOutsidePhotoTap(imageView);
            }
        });
    }
}
