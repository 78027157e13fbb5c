/*
 * Plays a gift's sound effect. playGiftVoice takes a music name from the gift URL's music query
 * parameter, adds a base URL from AppPrefs in front, and downloads the file through
 * FileDownLoadManager before playing it on one shared MediaPlayer. The static sStopped flag is
 * checked both before and after asynchronous preparation, so a stopVoice or releaseMedia call made
 * before preparation finishes keeps the sound from starting. playGiftVoice clears the flag, so
 * each new gift turns playback back on.
 */
package com.synofen.app.nim.common.util;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.synofen.app.nim.common.util.update.DownloadError;
import com.synofen.app.nim.common.util.update.DownloadListener;
import com.synofen.app.nim.common.util.update.FileDownLoadManager;
import com.synofen.app.nim.common.util.update.Md5Util;

import java.io.File;
import java.lang.ref.WeakReference;

import user.session.AppPrefs;

/**
 * All state is static and shared, so one player serves every gift, and a new playMusic call resets
 * that same player.
 */
public class YmGiftVoiceHelper {
    /**
     * Set by stopVoice and releaseMedia and cleared within this class only by playGiftVoice.
     * playMusic and onPrepared both check it, which cancels playback that is still pending.
     */
    public static boolean sStopped = false;
    /**
     * Created lazily by playMusic and set back to null by releaseMedia, so the next play after a
     * release builds a new player.
     */
    public static MediaPlayer sMediaPlayer;

    public static void playGiftVoice(String giftVoiceUrl, Activity activity) {
        String music = null;
        try {
            // Any failure while reading the URL is swallowed and leaves music null, which ends the
            // call at the empty check below.
            Uri uri = Uri.parse(giftVoiceUrl);
            if (uri != null) {
                music = uri.getQueryParameter("music");
            }
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(music)) {
            return;
        }
        // For example, a URL whose music parameter is a.mp3 gives the AppPrefs prefix followed by
        // a.mp3.
        String musicUrl = AppPrefs.getYmUrlPrefixBg() + music;
        sStopped = false;
        downLoadMusicThenPlay(musicUrl, activity);
    }


    public static void downLoadMusicThenPlay(String musicUrl, Activity activity) {
        // A closing page releases the shared player, which also stops any sound that is already
        // playing.
        if (null == activity || activity.isFinishing()) {
            //页面退出了
            releaseMedia();
            return;
        }
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        // The file is saved in the same svga directory that NimSvgaPlayHelper uses, under the name
        // Md5Util.encode gives for the music URL.
        FileDownLoadManager.getInstance().download(activityWeakReference.get().getApplicationContext()
                , musicUrl
                , activity.getFilesDir().getPath() + File.separator + "svga" + File.separator
                , Md5Util.encode(musicUrl)
                , new DownloadListener() {
                    @Override
                    public void onFileExist(String url, final File file) {
                        if (activityWeakReference == null || activityWeakReference.get() == null || activityWeakReference.get().isFinishing()) {
                            releaseMedia();
                            return;
                        }
                        activityWeakReference.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playMusic(file.getAbsolutePath());
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String url, final String filePath) {
                        if (activityWeakReference == null || activityWeakReference.get() == null || activityWeakReference.get().isFinishing()) {
                            releaseMedia();
                            return;
                        }
                        // Unlike onFileExist, this calls playMusic directly on the callback's
                        // thread rather than through runOnUiThread.
                        playMusic(filePath);
                    }

                    @Override
                    public void onLoading(String url, long total, long progress) {
                    }

                    // Download failures are ignored: no sound plays and no state changes.
                    @Override
                    public void onFailure(final String url, DownloadError downloadError) {
                    }
                });
    }

    public static void playMusic(String musicPath) {
        if (sStopped) {
            // 已经执行停止操作
            return;
        }
        if (sMediaPlayer == null) {
            sMediaPlayer = new MediaPlayer();
        }
        try {
            // reset puts a reused player back into its idle state so a new data source can be set,
            // for example when a second gift arrives while the first is still playing.
            sMediaPlayer.reset();
            sMediaPlayer.setDataSource(musicPath);
            // Preparation is asynchronous, and playback starts in onPrepared, which checks
            // sStopped again in case a stop was requested while the player was preparing.
            sMediaPlayer.prepareAsync();
            sMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (sStopped) {
                        // 已经执行停止操作
                        return;
                    }
                    mediaPlayer.start();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Stops the sound but keeps the player object, so a later playMusic reuses it through reset.
     */
    public static void stopVoice() {
        sStopped = true;
        if (sMediaPlayer != null) {
            sMediaPlayer.stop();
        }

    }


    /**
     * Clears the prepared listener before releasing the player, then drops the reference so the
     * next playMusic builds a fresh one.
     */
    public static void releaseMedia() {
        sStopped = true;
        if (sMediaPlayer != null) {
            sMediaPlayer.setOnPreparedListener(null);
            sMediaPlayer.release();
            sMediaPlayer = null;
        }
    }
}
