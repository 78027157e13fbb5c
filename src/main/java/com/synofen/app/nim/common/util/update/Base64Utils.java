package com.synofen.app.nim.common.util.update;

import java.io.File;

/**
 * Digest helpers for download file names.
 */
public class Base64Utils {

    /**
     * The MD5 of the text as hex, as Md5Util.encode.
     */
    public static String getStringMD5(String text) {
        return Md5Util.encode(text);
    }

    /**
     * The MD5 of the file's bytes as hex, as Md5Util.encode(File); "" when it cannot be read.
     */
    public static String getFileMD5(File file) {
        return Md5Util.encode(file);
    }
}
