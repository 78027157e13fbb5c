// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) StorageUtils: where cached video files go
// (a "video-cache" folder in the app's cache directory).
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    public static File getIndividualCacheDirectory(Context context) {
        File cacheDir = new File(context.getCacheDir(), "video-cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }
}
