package transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * The Glide transformation the anchor cover cards (live ground, free list, homepage banner) load
 * their cover pictures with: cropped to fill the card.
 */
public class ImageTransformFactory {

    public static Transformation<Bitmap> getDefaultTransform() {
        return new CenterCrop();
    }
}
