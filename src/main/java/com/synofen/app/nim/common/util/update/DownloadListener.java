package com.synofen.app.nim.common.util.update;

import java.io.File;

/**
 * Progress and result of a download of the download managers.
 */
public interface DownloadListener {

    void onLoading(String url, long current, long total);

    void onSuccess(String url, String path);

    void onFailure(String url, DownloadError error);

    /**
     * The target file was already complete, so nothing was downloaded; by default reported as a
     * success with its path.
     */
    default void onFileExist(String url, File file) {
        onSuccess(url, file.getAbsolutePath());
    }
}
