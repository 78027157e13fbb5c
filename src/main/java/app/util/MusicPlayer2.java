/*
 * Wraps one MediaPlayer for a raw sound resource, with a lazily created shared instance.
 * getInstance keeps the resource and looping flag of the first call until release clears the
 * instance, and playOnce starts playback and releases the player when it completes.
 */
package app.util;

import android.media.MediaPlayer;

import com.synofen.app.MApplication;
import com.synofen.app.R;

/***
 * 音频播放工具类
 */
public class MusicPlayer2 {

    public MediaPlayer player;
    public static MusicPlayer2 instance;

    public MusicPlayer2(boolean isRing, int musicResId) {
        // create prepares the player and gives null if that fails, so looping is set only on a
        // real player.
        this.player = MediaPlayer.create(MApplication.getInstance().getApplicationContext(), musicResId);
        if (this.player != null) {
            this.player.setLooping(isRing);
        }
    }

    public MusicPlayer2() {
        // Plays R.raw.sounds with looping on; this constructor does not register the object as the
        // shared instance.
        this.player = MediaPlayer.create(MApplication.getInstance().getApplicationContext(), R.raw.sounds);
        if (this.player != null) {
            this.player.setLooping(true);
        }
    }

    public static MusicPlayer2 getInstance(boolean isRing, int musicResId) {
        // The arguments are used only when no instance exists; later calls return the existing
        // player unchanged.
        if (instance == null) {
            synchronized (MusicPlayer2.class) {
                if (instance == null) {
                    instance = new MusicPlayer2(isRing, musicResId);
                }
            }
        }
        return instance;
    }

    public void release() {
        this.player.release();
        // Clearing instance lets the next getInstance build a fresh player; this object must not
        // be used after release.
        instance = null;
    }

    public void reset() {
        this.player.reset();
    }

    public void start() {
        this.player.start();
    }

    public void playOnce() {
        this.start();
        // MediaPlayer does not report completion while looping, so playOnce ends by itself only on
        // a player created with isRing false.
        this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                MusicPlayer2.this.release();
            }
        });
    }

    public void stop() {
        this.player.stop();
    }

    public void pause() {
        this.player.pause();
    }
}
