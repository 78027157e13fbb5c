// Stand-in for PictureSelector v2 (com.luck.picture.lib.PictureSelectorActivity), not served for the support
// library. The library's own picking screen; this stand-in hands picking to the system: with the current
// PictureSelectionConfig it opens the camera (config.camera) or the system gallery (several pictures when
// maxSelectNum > 1) and returns the picked files as LocalMedia, read by PictureSelector.obtainMultipleResult.
// Needs an <activity> entry in the manifest.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {

    static final String EXTRA_RESULT = "extra_result_media";
    private static final int PICK = 1;
    private static final String KEY_CAMERA_FILE = "camera_file";
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString(KEY_CAMERA_FILE);
            if (saved != null) cameraFile = new File(saved);
            return;
        }
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        Intent intent;
        if (config.camera) {
            cameraFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                    "camera_" + System.currentTimeMillis() + ".jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(config.chooseMode == 2 ? "video/*" : config.chooseMode == 0 ? "*/*" : "image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.maxSelectNum > 1);
        }
        startActivityForResult(intent, PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) outState.putString(KEY_CAMERA_FILE, cameraFile.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<LocalMedia> result = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            PictureSelectionConfig config = PictureSelectionConfig.getInstance();
            if (cameraFile != null) {
                if (cameraFile.exists()) add(result, cameraFile.getPath(), config);
            } else if (data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && result.size() < Math.max(1, config.maxSelectNum); i++) {
                        add(result, PictureFileUtils.getPath(this, clip.getItemAt(i).getUri()), config);
                    }
                } else if (data.getData() != null) {
                    add(result, PictureFileUtils.getPath(this, data.getData()), config);
                }
            }
        }
        if (result.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT, result));
        }
        finish();
    }

    private static void add(ArrayList<LocalMedia> result, String path, PictureSelectionConfig config) {
        if (path == null) return;
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setMimeType(config.chooseMode);
        media.setPictureType(config.chooseMode == 2 ? "video/mp4" : "image/jpeg");
        media.setPosition(result.size());
        media.setNum(result.size() + 1);
        media.setChecked(true);
        result.add(media);
    }
}
