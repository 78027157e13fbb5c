// Stand-in for PictureSelector's PhotoView (com.luck.picture.lib.photoview.OnOutsidePhotoTapListener), not served
// for the support library: told of a tap on the view beside the picture.
package com.luck.picture.lib.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
