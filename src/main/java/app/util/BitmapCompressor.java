package app.util;

import android.graphics.Bitmap;

/**
 * Same helpers as ImageUtils, with compress for compressBitmap.
 */
public class BitmapCompressor extends ImageUtils {

    public static Bitmap compress(Bitmap bitmap, int maxMb) {
        return compressBitmap(bitmap, maxMb);
    }
}
