package com.synofen.app.nim.common.util.update;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * File helpers of the download managers.
 */
public class FileUtils {

    /**
     * Free bytes on external storage, 0 when it is not mounted.
     */
    public static long getSDFreeSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * Copies source over target through file channels; returns target.
     */
    public static File fileChannelCopy(File source, File target) throws IOException {
        FileInputStream in = new FileInputStream(source);
        FileOutputStream out;
        try {
            out = new FileOutputStream(target);
        } catch (IOException e) {
            IOUtils.closeStream(in);
            throw e;
        }
        FileChannel inChannel = in.getChannel();
        FileChannel outChannel = out.getChannel();
        try {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            IOUtils.closeStream(in);
            IOUtils.closeStream(out);
        }
        return target;
    }
}
