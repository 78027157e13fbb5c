package imagetransform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

/**
 * Bitmap transformation of the free-list cards' cover pictures, the same as the other anchor
 * cards (transform.ImageTransformFactory).
 */
public class ImageTransformFactory {

    public static Transformation<Bitmap> create() {
        return transform.ImageTransformFactory.getDefaultTransform();
    }
}
