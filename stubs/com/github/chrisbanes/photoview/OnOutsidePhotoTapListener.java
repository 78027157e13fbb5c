// Stand-in for chrisbanes PhotoView (com.github.chrisbanes.photoview.OnOutsidePhotoTapListener), not served by any
// registry: told of a tap on the view beside the picture.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
