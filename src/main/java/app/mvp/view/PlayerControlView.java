package app.mvp.view;

import app.core.PresenterView;

/**
 * User actions from the player controls, one callback per control.
 */
public interface PlayerControlView  extends PresenterView {

    void onPlay();

    void seekTo(int progress);

    void onCancelCollectFailed();

    void onFullscreen();

    void onThumbFailed();

    void onPrevious();

    void onLike();

    void onShare();
}
