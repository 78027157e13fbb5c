/*
 * A voice-clip widget: tapping it toggles between playing and pausing the clip set through
 * setAudio. Playing streams the URL through a MediaPlayer that is prepared asynchronously. The
 * widget switches to the pause icon and the Lottie animation, and once the audio actually starts,
 * a one-second countdown updates the seconds label. Natural completion, pause, and reattachment
 * all restore the play icon and the full-length label. Detaching releases the player. The playing
 * flag is shared by the click handler, the prepared callback and the completion callback, so a
 * pause during preparation keeps the audio from starting.
 */
package com.synofen.app.widget.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.synofen.app.R;

import app.util.CountDownTimer2;
import app.util.ToastUtils;

public class VoicePlayViewHomepage extends FrameLayout {
    public ImageView playIcon, voiceEffectIcon;
    public LottieAnimationView voiceEffectAnim;
    public TextView lengthText;
    /**
     * Created lazily in play and reused through reset. Detaching releases it and sets it to null,
     * so the next play creates a new one.
     */
    public MediaPlayer mediaPlayer;
    public CountDownTimer2 countDownTimer;
    public VoicePlayListener listener;
    public String audioUrl;
    public long durationMs;
    /**
     * Becomes true before preparation finishes. A tap during preparation therefore calls pause,
     * and onPrepared then declines to start.
     */
    public boolean playing;
    /**
     * Whole seconds shown in the label, truncated: a duration of 12500 ms shows "12s".
     */
    public int remainingSeconds;
    public boolean playEnable = true;
    /**
     * Shown as a toast when play is refused while playEnable is false; when empty, the refusal is
     * silent.
     */
    public String unEnablePlayHint;

    public VoicePlayViewHomepage(@NonNull Context context) {
        this(context, null);
    }

    public VoicePlayViewHomepage(@NonNull Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoicePlayViewHomepage(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.weiget_voice_play_view_homepage, this);
        playIcon = findViewById(R.id.iv_play);
        voiceEffectIcon = findViewById(R.id.iv_voice_effect);
        voiceEffectAnim = findViewById(R.id.lav_voice_effect);
        lengthText = findViewById(R.id.tv_voice_length);
        findViewById(R.id.ll_play_voice).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    pause();
                } else {
                    // Playback starts on a later pass of the UI message queue, after the click
                    // handler has returned.
                    playIcon.post(new Runnable() {
                        @Override
                        public void run() {
                            play();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playIcon != null) {
            playIcon.setImageResource(R.mipmap.voice_fans_play);
            voiceEffectIcon.setVisibility(VISIBLE);
            voiceEffectAnim.setVisibility(GONE);
            voiceEffectAnim.cancelAnimation();
        }

        // Resets the label to the full length, because a detach may have stopped the clip in the
        // middle of a countdown.
        remainingSeconds = (int) (durationMs / 1000);
        if (lengthText != null) {
            lengthText.setText(remainingSeconds + "s");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        playing = false;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // A released player cannot be reused, so the field is cleared and play builds a fresh
            // one.
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // The timer is cancelled but kept; startCountDown replaces it on the next playback.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (voiceEffectAnim != null) {
            voiceEffectAnim.cancelAnimation();
        }
    }

    public void setPlayEnable(boolean playEnable) {
        this.playEnable = playEnable;
    }

    public void setUnEnablePlayHint(String hint) {
        this.unEnablePlayHint = hint;
    }

    /**
     * Only stores the clip and refreshes the label; any clip already playing is left running.
     */
    public void setAudio(String url, long duration) {
        audioUrl = url;
        durationMs = duration;
        remainingSeconds = (int) (durationMs / 1000);
        if (lengthText != null) {
            lengthText.setText(remainingSeconds + "s");
        }
    }

    public void setVoicePlayViewListener(VoicePlayListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (!playEnable) {
            if (!TextUtils.isEmpty(unEnablePlayHint)) {
                ToastUtils.showTopToast(unEnablePlayHint);
            }
            return;
        }
        // A missing URL or a non-positive duration makes play do nothing, and the view stays in
        // its idle state.
        if (TextUtils.isEmpty(audioUrl) || durationMs <= 0) {
            return;
        }
        playing = true;
        playIcon.setImageResource(R.mipmap.voice_fans_pause);
        voiceEffectIcon.setVisibility(GONE);
        voiceEffectAnim.setVisibility(VISIBLE);
        voiceEffectAnim.playAnimation();
        // The listener hears onStart before the audio is prepared, even if preparation later
        // fails.
        if (listener != null) {
            listener.onStart();
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            // Reset returns the player to its idle state, which MediaPlayer requires before a new
            // setDataSource call when the player is reused.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Skips starting if pause ran while the clip was still preparing.
                    if (!playing) {
                        return;
                    }
                    mp.start();
                    // The countdown runs from the stored duration, not from the length the player
                    // reports.
                    startCountDown(durationMs);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Natural completion is the only path that calls listener.stop; pause and
                    // detach do not.
                    playing = false;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if (playIcon != null) {
                        playIcon.setImageResource(R.mipmap.voice_fans_play);
                        voiceEffectIcon.setVisibility(VISIBLE);
                        voiceEffectAnim.setVisibility(GONE);
                        voiceEffectAnim.cancelAnimation();
                    }
                    remainingSeconds = (int) (durationMs / 1000);
                    if (lengthText != null) {
                        lengthText.setText(remainingSeconds + "s");
                    }
                    if (listener != null) {
                        listener.stop();
                    }
                }
            });
        } catch (Exception e) {
            // Any setup failure, such as a bad data source, restores the idle icon and label
            // through pause.
            pause();
        }
    }

    public void pause() {
        playing = false;
        // The rewind only affects a player that is currently playing; play always resets and
        // reloads the clip from the start anyway.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (playIcon != null) {
            playIcon.setImageResource(R.mipmap.voice_fans_play);
            voiceEffectIcon.setVisibility(VISIBLE);
            voiceEffectAnim.setVisibility(GONE);
            voiceEffectAnim.cancelAnimation();
        }
        remainingSeconds = (int) (durationMs / 1000);
        if (lengthText != null) {
            lengthText.setText(remainingSeconds + "s");
        }
    }

    private void startCountDown(long duration) {
        // Builds a new timer for each playback with a 1000 ms step. Each tick writes the whole
        // seconds left, so 8400 ms remaining shows "8s". onFinish is empty because the completion
        // listener restores the idle state.
        countDownTimer = new CountDownTimer2(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingSeconds = (int) (millisUntilFinished / 1000);
                if (lengthText != null) {
                    lengthText.setText(remainingSeconds + "s");
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    /**
     * Callbacks for the host: onStart fires when play begins, and stop fires only when the clip
     * finishes on its own.
     */
    public interface VoicePlayListener {
        void onStart();

        void stop();
    }
}
