/*
 * Runs on the UI thread when a download finds the file already present, and plays that file
 * through SvgaPlayHelper.playUrlFile with the loop count and listener held by the
 * SvgaDownloadCallback.
 */
package app.util;

import android.support.v7.app.AppCompatActivity;

import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;

/**
 文件已存在时在主线程直接播放本地 svga 文件
 */
public class FileExistRunnable implements Runnable {
      public final SvgaDownloadCallback downloadCallback;
      public final String url;
      public final File file;

      public FileExistRunnable(final SvgaDownloadCallback downloadCallback, final String url, final File file) {
       this.downloadCallback = downloadCallback;
       this.url = url;
       this.file = file;
   }

    @Override
    public void run() {
        // Checked again here because the weak references may clear, or the activity may start
        // finishing, between posting and running; if any check fails nothing plays and the
        // listener is not called.
        if (this.downloadCallback.activityRef != null && this.downloadCallback.activityRef.get() != null && !((AppCompatActivity)this.downloadCallback.activityRef.get()).isFinishing()) {
            if (this.downloadCallback.viewRef != null && this.downloadCallback.viewRef.get() != null) {
                String simpleName = (((AppCompatActivity)this.downloadCallback.activityRef.get())).getClass().getSimpleName();
                String svgaUrl = this.url;
                File svgaFile = this.file;
                SvgaPlayHelper.playUrlFile(simpleName, svgaUrl, svgaFile, ((SVGAImageView)this.downloadCallback.viewRef.get()), this.downloadCallback.loops, this.downloadCallback.listener);
            }

        }
    }
}
