/*
 * Player screen callbacks for paging, load start and end, and the empty, retry, loading and
 * refresh states.
 */
package app.mvp.view;

import app.core.PresenterView;

public interface VideoPlayerView extends PresenterView {

    void showPage(int page);

    void onLoadStart();

    void onLoaded();

    void showEmpty();

    void showRetry();

    void hideLoading2();

    void showLoading();

    void onRefresh();
}
