// Stand-in for PictureSelector v3 (com.luck.picture.lib.basic.PictureSelector), not served for the support library
// (v3 is AndroidX): PictureSelector.create(activity).openGallery(mimeType) starts a picker request.
package com.luck.picture.lib.basic;

import android.support.v4.app.FragmentActivity;

public final class PictureSelector {

    private final FragmentActivity activity;

    private PictureSelector(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(FragmentActivity activity) {
        return new PictureSelector(activity);
    }

    /** mimeType from SelectMimeType. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }
}
