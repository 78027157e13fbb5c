// Stand-in for chrisbanes PhotoView (com.github.chrisbanes.photoview.OnPhotoTapListener), not served by any
// registry (only the old uk.co.senab 1.x is): told of a tap on the picture, at x, y as fractions of its size.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
