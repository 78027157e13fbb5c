// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) CommonUtil: the file helper the app uses to
// drop a broken cache file.
package com.shuyu.gsyvideoplayer.utils;

import java.io.File;

public class CommonUtil {

    public static void deleteFile(String filePath) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        if (file.isFile()) {
            file.delete();
        }
    }
}
