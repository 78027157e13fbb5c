package app.util;

import android.content.Context;

import app.ads.helper.MusicPlayerHelper;

/**
 * Called when a video starts playing (play button, prepare, detail page). The app-wide effect
 * player (gift and banner music) is stopped so it does not play over the video.
 */
public class PlaybackUtil {

    public static void prepareForPlayback(Context context) {
        stopOtherAudio();
    }

    public static void notifyPlayback(Context context) {
        stopOtherAudio();
    }

    public static void handlePlayerEvent(Context context) {
        stopOtherAudio();
    }

    public static void onPlayStarted(Context context) {
        stopOtherAudio();
    }

    private static void stopOtherAudio() {
        if (MusicPlayerHelper.player != null && !MusicPlayerHelper.isStopped()) {
            MusicPlayerHelper.stop();
        }
    }
}
