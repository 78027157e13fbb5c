/*
 * Receives DownloadManager events for an SVGA download and forwards them to the UI thread of the
 * activity that asked for playback. The activity and view are held through weak references, and
 * every event is dropped unless the activity is still referenced and not finishing. A file that
 * already exists or finishes downloading is played by FileExistRunnable or SuccessRunnable, and a
 * failure reports onError and logs statistics.
 */
package app.util;

import android.support.v7.app.AppCompatActivity;

import com.synofen.app.nim.common.util.update.DownloadError;

import java.io.File;
import java.lang.ref.WeakReference;

import app.ads.StatisticLogger;
import app.log.Logger;
import user.session.AppPrefs;

public final class SvgaDownloadCallback implements app.download.DownloadCallback {
    /**
     * These are raw references that the casts expect to hold an AppCompatActivity and an
     * SVGAImageView.
     */
    public final WeakReference activityRef;
    public final WeakReference viewRef;
    public final int loops;
    public final SvgaPlayHelper.PlayListener listener;

    public SvgaDownloadCallback(final WeakReference activityRef, final WeakReference viewRef, final int loops, final SvgaPlayHelper.PlayListener listener) {
        this.activityRef = activityRef;
        this.viewRef = viewRef;
        this.loops = loops;
        this.listener = listener;
    }

    @Override
    public void onFailure(final String url, final DownloadError error) {
        // listener.onError is posted to the UI thread, while the statistics and log calls run at
        // once on the calling thread.
        if (this.activityRef != null && this.activityRef.get() != null && !((AppCompatActivity)this.activityRef.get()).isFinishing()) {
            if (this.listener != null) {
                ((AppCompatActivity)this.activityRef.get()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SvgaDownloadCallback.this.listener.onError();
                    }
                });
            }

            // Passes true here, whereas a parse failure in SvgaPlayHelper.playUrlFile passes
            // false.
            StatisticLogger.getInstance().logSvgaError(AppPrefs.getYmUserId(), ((AppCompatActivity)this.activityRef.get()).getClass().getSimpleName(), true, url);
            Logger.error("SvgaPlayHelper", "svgaDownload====onError: " + error.getMessage());
        }

    }

    @Override
    public void onFileExist(final String url, final File file) {
        if (this.activityRef != null && this.activityRef.get() != null && !((AppCompatActivity)this.activityRef.get()).isFinishing()) {
            ((AppCompatActivity)this.activityRef.get()).runOnUiThread(new FileExistRunnable(this, url, file));
        }

    }

    @Override
    public void onLoading(String url, long current, long total) {
    }

    @Override
    public void onSuccess(String url, String path) {
        if (this.activityRef != null && this.activityRef.get() != null && !((AppCompatActivity)this.activityRef.get()).isFinishing()) {
            ((AppCompatActivity)this.activityRef.get()).runOnUiThread(new SuccessRunnable(this, url, path));
        }

    }
}
