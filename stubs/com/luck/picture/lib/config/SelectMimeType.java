// Stand-in for PictureSelector v3 (com.luck.picture.lib.config.SelectMimeType), not served for the support
// library: the kinds of media a picker may offer.
package com.luck.picture.lib.config;

public final class SelectMimeType {
    private SelectMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
