package com.synofen.app.nim.business.session.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.synofen.app.nim.business.preference.UserPreferences;
import com.synofen.app.nim.common.media.audioplayer.Playable;

/**
 * Plays voice messages (one at a time) through android.media.MediaPlayer, either on the
 * loudspeaker or, in earphone mode, on the earpiece (the voice-call stream). The chat screen
 * switches the mode while the proximity sensor reports the phone at the ear.
 */
public class MessageAudioControl {

    private static MessageAudioControl instance;

    private final AudioManager audioManager;
    private MediaPlayer player;
    private Playable playingAudio;
    private boolean earPhoneMode = UserPreferences.isEarPhoneModeEnable();
    private boolean audioRouteChanged;
    private int savedAudioMode;
    private boolean savedSpeakerphoneOn;

    private MessageAudioControl(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl(context);
        }
        return instance;
    }

    /** Plays audio from the start, stopping whatever played before. */
    public void startPlayAudio(Playable audio) {
        stopAudio();
        playingAudio = audio;
        play(0);
    }

    public void stopAudio() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingAudio = null;
        restoreAudioRoute();
    }

    private void restoreAudioRoute() {
        if (audioRouteChanged && audioManager != null) {
            audioManager.setMode(savedAudioMode);
            audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
        }
        audioRouteChanged = false;
    }

    public boolean isPlayingAudio() {
        return player != null && player.isPlaying();
    }

    public Playable getPlayingAudio() {
        return playingAudio;
    }

    /**
     * Routes the sound to the earpiece (true) or the loudspeaker; a sound that is playing goes on
     * from where it was on the new route.
     */
    public void setEarPhoneModeEnable(boolean enable) {
        if (earPhoneMode == enable) {
            return;
        }
        earPhoneMode = enable;
        if (player != null && playingAudio != null) {
            int position = player.getCurrentPosition();
            player.release();
            player = null;
            play(position);
        }
    }

    private void play(int position) {
        final Playable audio = playingAudio;
        if (audio == null) {
            return;
        }
        int streamType = earPhoneMode ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
        if (audioManager != null) {
            if (!audioRouteChanged) {
                savedAudioMode = audioManager.getMode();
                savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
                audioRouteChanged = true;
            }
            audioManager.setSpeakerphoneOn(!earPhoneMode);
            audioManager.setMode(earPhoneMode ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(streamType);
            mediaPlayer.setDataSource(audio.getPath());
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            playingAudio = null;
            restoreAudioRoute();
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playingAudio == audio) {
                    stopAudio();
                }
            }
        });
        if (position > 0) {
            mediaPlayer.seekTo(position);
        }
        mediaPlayer.start();
        player = mediaPlayer;
    }
}
