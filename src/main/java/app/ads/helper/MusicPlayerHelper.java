/*
 * Plays a music file through one shared static MediaPlayer, downloading it first when given a URL.
 * playFromUri takes the file name from the uri's music query parameter and prefixes it with
 * AppPrefs.getYmUrlPrefixBg(). It then hands the URL to downloadAndPlay, which stores the file
 * under the activity's files/svga directory and plays it once it is there. The static stopped flag
 * gates playback: stop and release set it, and only playFromUri clears it, so after a stop a plain
 * play call does nothing.
 */
package app.ads.helper;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.synofen.app.nim.common.util.update.DownloadError;

import java.io.File;
import java.lang.ref.WeakReference;

import app.download.DownloadCallback;
import app.download.DownloadManager;
import app.download.FileNameUtil;
import user.session.AppPrefs;

public class MusicPlayerHelper {
    /**
     * Shared by all callers; playLocal creates it lazily, and release or a failed setup sets it
     * back to null.
     */
    public static MediaPlayer player;
    /**
     * Checked by playLocal before setup and again when preparation finishes.
     */
    public static boolean stopped = false;

    public static void play(String path) {
        playLocal(path);
    }

    // 从 uri 的 music 参数取出文件名, 下载后播放
    public static void playFromUri(String uriStr, Activity activity) {
        String fileName = null;
        try {
            Uri uri = Uri.parse(uriStr);
            // Parse problems are swallowed; fileName stays null and nothing plays.
            if(uri != null) {
                fileName = uri.getQueryParameter("music");
            }
        } catch (Exception e) {

        }

        if (!TextUtils.isEmpty(fileName)) {
            String fullUrl = AppPrefs.getYmUrlPrefixBg() + fileName;
            stopped = false;
            downloadAndPlay(fullUrl, activity);
        }
    }

    public static void stop() {
        stopped = true;
        if (player != null) {
            player.stop();
        }
    }

    public static boolean isStopped() {
        return stopped;
    }

    public static void downloadAndPlay(String url, final Activity activity) {
        // A missing or finishing activity releases the player instead of starting a download.
        if (activity == null || activity.isFinishing()) {
            release();
            return;
        }

        final WeakReference<Activity> activityRef = new WeakReference<>(activity);

        DownloadManager.getInstance().download(activityRef.get().getApplicationContext(), url, activity.getFilesDir().getPath() + File.separator + "svga" + File.separator, FileNameUtil.getFileName(url), new DownloadCallback() {
            @Override
            public void onSuccess(String name, final String path) {
                // The activity is checked again because it may have finished while the download
                // ran.
                if(activityRef.get() == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                    release();
                    return;
                }
                play(path);
            }

            @Override
            public void onLoading(String name, long total, long current) {

            }

            // Download errors are ignored, so a failed download simply plays nothing.
            @Override
            public void onFailure(String name, DownloadError error) {

            }

            @Override
            public void onFileExist(String name, final File file) {
                if (activityRef.get() == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                    release();
                    return;
                }
                // Playback starts from the UI thread of the still-live activity.
                activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        play(file.getAbsolutePath());
                    }
                });
            }
        });
    }

    public static void playLocal(String path) {
        if (stopped) {
            return;
        }

        if (player == null) {
            player = new MediaPlayer();
        }

        try {
            // reset lets the same player be reused for a new data source.
            player.reset();
            player.setDataSource(path);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Checked again here so a stop between prepareAsync and preparation keeps the
                    // player silent.
                    if (!isStopped()) {
                        mediaPlayer.start();
                    }
                }
            });
        } catch (Exception e) {
            // On any setup error the player is released and set to null so the next call builds a
            // fresh one.
            Log.w("MusicPlayerHelper", "Cannot play " + path, e);
            player.release();
            player = null;
        }
    }

    public static void release() {
        // Setting stopped as well keeps later plays silent until playFromUri clears it.
        stopped = true;
        if (player != null) {
            // The listener is cleared before release so a pending preparation can't start the
            // released player.
            player.setOnPreparedListener(null);
            player.release();
            player = null;
        }
    }
}
