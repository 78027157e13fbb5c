/*
 * Runs on the UI thread after a download completes, turning the saved path into a File and playing
 * it through SvgaPlayHelper.playUrlFile with the callback's loop count and listener.
 */
package app.util;

import android.support.v7.app.AppCompatActivity;

import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;

/**
 下载成功后在主线程播放下载好的 svga 文件
 */
public class SuccessRunnable implements Runnable {
       public final SvgaDownloadCallback downloadCallback;
       public final String url;
       public final String path;

       public SuccessRunnable(final SvgaDownloadCallback downloadCallback, final String url, final String path) {
       this.downloadCallback = downloadCallback;
       this.url = url;
       this.path = path;
   }

     @Override
     public void run() {
          // Same liveness checks as on the posting side; a cleared reference or a finishing
          // activity skips playback without notifying the listener.
          if (downloadCallback.activityRef != null && downloadCallback.activityRef.get() != null  && !((AppCompatActivity)downloadCallback.activityRef.get()).isFinishing()) {
              if (downloadCallback.viewRef != null && downloadCallback.viewRef.get() != null) {
                 // The activity's simple class name is what playUrlFile logs with the error
                 // statistics if parsing fails.
                 String simpleName = (((AppCompatActivity)downloadCallback.activityRef.get())).getClass().getSimpleName();
                 String svgaUrl = this.url;
                 File file = new File(this.path);
                 SvgaPlayHelper.playUrlFile(simpleName, svgaUrl, file, ((SVGAImageView)downloadCallback.viewRef.get()), downloadCallback.loops, downloadCallback.listener);
             }

         }
     }
}
