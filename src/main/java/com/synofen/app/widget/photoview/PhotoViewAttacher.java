package com.synofen.app.widget.photoview;

import android.view.View;

/**
 * The tap callbacks of PhotoView.
 */
public class PhotoViewAttacher {

    /**
     * A single tap anywhere on the view, at view coordinates.
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * A single tap on the picture itself, at fractions (0..1) of its width and height.
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * A double tap, after the view has zoomed.
     */
    public interface OnPhotoDoubleTapListener {
        void onPhotoDoubleTap();
    }
}
