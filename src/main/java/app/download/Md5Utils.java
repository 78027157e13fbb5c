package app.download;

import com.synofen.app.nim.common.util.update.Md5Util;

import java.io.File;

/**
 * Digests of downloaded files.
 */
public class Md5Utils {

    /**
     * The file's MD5 as hex, "" when it cannot be read.
     */
    public static String getFileMd5(File file) {
        return Md5Util.encode(file);
    }
}
