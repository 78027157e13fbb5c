// Stand-in for PictureSelector v3 (com.luck.picture.lib.basic.PictureSelectionModel), not served for the support
// library. Written from the app's calls: forResult opens the system gallery (several pictures when
// setMaxSelectNum > 1) from a headless fragment and hands the picked media to the OnResultCallbackListener, their
// paths being content uri strings as v3 gives them; onCancel when none was picked. The camera entry and GIF filter
// of the library's own screen do not apply to the system gallery and are only kept.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public final class PictureSelectionModel {

    private final FragmentActivity activity;
    private final int mimeType;
    private ImageEngine imageEngine;
    private int maxSelectNum = 9;
    private boolean displayCamera = true;
    private boolean gif;

    PictureSelectionModel(FragmentActivity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel isDisplayCamera(boolean isDisplayCamera) {
        displayCamera = isDisplayCamera;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        gif = isGif;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> call) {
        ResultFragment fragment = new ResultFragment();
        fragment.maxSelectNum = maxSelectNum;
        fragment.mimeType = mimeType;
        fragment.callback = call;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "picture-selector").commitAllowingStateLoss();
    }

    /** Starts the system gallery once added, reports its answer and removes itself. */
    public static final class ResultFragment extends Fragment {
        private static final int PICK = 0x50;
        int maxSelectNum;
        int mimeType;
        OnResultCallbackListener<LocalMedia> callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeType == 2 ? "video/*" : "image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
            startActivityForResult(intent, PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != PICK) return;
            ArrayList<LocalMedia> result = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && result.size() < Math.max(1, maxSelectNum); i++) {
                        add(result, clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    add(result, data.getData());
                }
            }
            if (result.isEmpty()) callback.onCancel();
            else callback.onResult(result);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        private void add(ArrayList<LocalMedia> result, Uri uri) {
            LocalMedia media = new LocalMedia();
            media.setPath(uri.toString());
            media.setMimeType(mimeType);
            media.setPictureType(mimeType == 2 ? "video/mp4" : "image/jpeg");
            media.setPosition(result.size());
            media.setNum(result.size() + 1);
            media.setChecked(true);
            result.add(media);
        }
    }
}
