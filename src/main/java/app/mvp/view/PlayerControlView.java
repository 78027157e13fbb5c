package app.mvp.view;

import app.core.PresenterView;

/**
 * Results of the collect, cancel-collect, thumb-up and cancel-thumb requests that
 * VideoFilterPresenter makes for a video, one callback per outcome.
 */
public interface PlayerControlView  extends PresenterView {

    void onPlay();

    void onCollectFailed(int code);

    void onCancelCollectFailed();

    void onCollectSucceeded();

    void onThumbFailed();

    void onCancelThumbSucceeded();

    void onCancelCollectSucceeded();

    void onThumbSucceeded();
}
