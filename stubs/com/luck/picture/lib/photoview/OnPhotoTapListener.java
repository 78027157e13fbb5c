// Stand-in for PictureSelector's PhotoView (com.luck.picture.lib.photoview.OnPhotoTapListener), not served for the
// support library: told of a tap on the picture, at x, y as fractions of its size.
package com.luck.picture.lib.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
