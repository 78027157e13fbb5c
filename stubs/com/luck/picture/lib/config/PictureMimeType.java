// Stand-in for PictureSelector v2 (com.luck.picture.lib.config.PictureMimeType), not served for the support
// library: the kinds of media a picker may offer.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
