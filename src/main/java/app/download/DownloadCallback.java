package app.download;

import com.synofen.app.nim.common.util.update.DownloadListener;

/**
 * Progress and result of a DownloadManager download; the same callbacks as DownloadListener.
 */
public interface DownloadCallback extends DownloadListener {
}
