// Stand-in for PictureSelector v2 (com.luck.picture.lib.PictureSelector), not served for the support library.
// Written from the app's calls: create(activity or fragment) then openGallery/openCamera give the tree's
// picture.PictureSelectorBuilder (the app's copy of the library's PictureSelectionModel), which fills in the
// PictureSelectionConfig and starts PictureSelectorActivity; obtainMultipleResult reads what it returned.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import picture.PictureSelectorBuilder;

public final class PictureSelector {

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Picking from the gallery; mimeType from PictureMimeType. */
    public PictureSelectorBuilder openGallery(int mimeType) {
        return new PictureSelectorBuilder(this, mimeType);
    }

    /** Taking a picture with the camera; mimeType from PictureMimeType. */
    public PictureSelectorBuilder openCamera(int mimeType) {
        return new PictureSelectorBuilder(this, mimeType, true);
    }

    /** The media PictureSelectorActivity returned, or an empty list. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null : data.<LocalMedia>getParcelableArrayListExtra(PictureSelectorActivity.EXTRA_RESULT);
        return result == null ? new ArrayList<LocalMedia>() : result;
    }

    /** Shows the picture at position with the system viewer. */
    public void previewMedia(int position, List<LocalMedia> medias) {
        if (activity == null || medias == null || position < 0 || position >= medias.size()) return;
        String path = medias.get(position).getPath();
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public void previewMediaInDirectory(int position, String directoryPath, List<LocalMedia> medias) {
        previewMedia(position, medias);
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
