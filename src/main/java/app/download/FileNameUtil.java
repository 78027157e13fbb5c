package app.download;

import com.synofen.app.nim.common.util.update.Md5Util;

/**
 * File names for downloads.
 */
public class FileNameUtil {

    /**
     * The MD5 of the URL, so the same URL always maps to the same file.
     */
    public static String getFileName(String url) {
        return Md5Util.encode(url);
    }
}
