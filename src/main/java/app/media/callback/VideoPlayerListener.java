/*
 * Callbacks a player sends about completion, buffering percent, seeking, error and info codes,
 * size changes, preparation, resume, pause and leaving fullscreen.
 */
package app.media.callback;

public interface VideoPlayerListener {
    void onAutoCompletion();

    void onCompletion();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onVideoSizeChanged();

    void onPrepared();

    void onVideoResume();

    void onVideoResume(boolean seek);

    void onVideoPause();

    void onBackFullscreen();
}
