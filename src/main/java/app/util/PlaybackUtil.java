package app.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Before a video plays, takes the audio focus for media, so other players (music, voice rooms of
 * other apps) pause while it plays; releasePlayback gives it back when the video's screen closes.
 */
public class PlaybackUtil {

    public static void prepareForPlayback(Context context) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public static void releasePlayback(Context context) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    public static void notifyPlayback(Context context) {
        prepareForPlayback(context);
    }

    public static void handlePlayerEvent(Context context) {
        prepareForPlayback(context);
    }

    public static void onPlayStarted(Context context) {
        prepareForPlayback(context);
    }
}
