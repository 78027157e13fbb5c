package com.synofen.app.nim.business.session.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands the pictures picked in the image picker to the sender one by one: first their count, then
 * each existing file (a cropped picture is sent from its cropped file, and as compressed).
 */
public class SendImageHelper {

    public interface Callback {
        void ImageCount(int count);

        void sendImage(File file, boolean compress);
    }

    public static void sendImageAfterSelfImagePicker(Activity activity, Intent data, Callback callback) {
        if (activity == null || data == null || callback == null) {
            return;
        }
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
        List<File> files = new ArrayList<>();
        List<Boolean> compressed = new ArrayList<>();
        if (picked != null) {
            for (LocalMedia media : picked) {
                String path = media.isCut() ? media.getCutPath() : media.getPath();
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                files.add(new File(path));
                compressed.add(media.isCut());
            }
        }
        callback.ImageCount(files.size());
        for (int i = 0; i < files.size(); i++) {
            callback.sendImage(files.get(i), compressed.get(i));
        }
    }
}
