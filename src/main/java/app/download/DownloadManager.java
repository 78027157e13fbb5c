package app.download;

import android.content.Context;

import com.synofen.app.nim.common.util.update.FileDownLoadManager;

import java.util.Map;

/**
 * The app's file downloads, run by FileDownLoadManager. A URL is downloaded once at a time; an
 * existing complete file is reported without downloading unless forced.
 */
public class DownloadManager {

    /**
     * Where downloads without a folder go (a folder per app package inside it).
     */
    public static final String downloadDir = FileDownLoadManager.getDownloadPath();

    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(Context context, String url, String dir, String fileName, DownloadCallback callback) {
        FileDownLoadManager.getInstance().download(context, url, dir, fileName, callback);
    }

    /** As below, in no group and without extra headers. */
    public void download(Context context, String url, String dir, String fileName, DownloadCallback callback, boolean force) {
        download(context, url, dir, fileName, force, null, null, callback);
    }

    /**
     * @param force  download even when the file exists
     * @param group  group name the download is counted in, or null
     * @param header extra request headers, or null
     */
    public void download(Context context, String url, String dir, String fileName, boolean force, String group,
                         Map<String, String> header, DownloadCallback callback) {
        FileDownLoadManager.getInstance().download(context, url, dir, fileName, force, group, callback, header);
    }

    public boolean isDownloading(String url) {
        return FileDownLoadManager.getInstance().isDownloading(url);
    }

    public void cancel(String url) {
        FileDownLoadManager.getInstance().stopLoad(url);
    }
}
