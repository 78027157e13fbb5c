/*
 * Links a VideoPlayerView to a ListFilterModel. Range, filter, load and refresh requests are
 * forwarded with this presenter as the callback. Loading-state, empty, retry, refresh and page
 * callbacks are passed straight to the view.
 */
package app.presenter;

import app.core.BasePresenter;
import app.mvp.view.VideoPlayerView;
import request.ListFilterContract;
import request.ListFilterModel;
import request.ListFilterModel.FilterCallback;
import request.ListFilterModel.LoadCallback;
import request.ListFilterModel.RangeCallback;
import request.ListFilterModel.RefreshCallback;

import java.util.Map;

public class ListFilterPresenter extends BasePresenter<VideoPlayerView> implements ListFilterView, RefreshCallback, LoadCallback, RangeCallback, FilterCallback {

    /**
     * Public and not final; each request uses the ListFilterContract assigned at the time of the
     * call.
     */
    public ListFilterContract filterModel = new ListFilterModel();

    @Override
    public void setRange(int start, int end) {
        // start and end are passed through unchanged; any check on their range is left to the
        // model.
        filterModel.loadRange(start, end, this);
    }

    @Override
    public void loadWithParams(Map<String, String> paramMap) {
        filterModel.loadByParams(paramMap, this);
    }

    @Override
    public void onLoadStart() {
        getView().onLoadStart();
    }

    /**
     * The load-end callback reaches the view's onLoaded, and onLoadStart reaches onLoadStart.
     */
    @Override
    public void onLoadEnd() {
        getView().onLoaded();
    }

    @Override
    public void showEmpty() {
        getView().showEmpty();
    }

    @Override
    public void showRetry() {
        getView().showRetry();
    }

    @Override
    public void hideLoadingView() {
        // Hiding the loading view calls the view's hideLoading2.
        getView().hideLoading2();
    }

    @Override
    public void showLoading() {
        getView().showLoading();
    }

    @Override
    public void onRefresh() {
        getView().onRefresh();
    }

    /**
     * The page number reaches the view unchanged.
     */
    @Override
    public void showPage(int page) {
        getView().showPage(page);
    }

    @Override
    public void setFilter(String value, String param) {
        filterModel.loadFilter(value, param, this);
    }

    @Override
    public void refreshWithParams(Map<String, String> paramMap) {
        filterModel.refreshByParams(paramMap, this);
    }
}
