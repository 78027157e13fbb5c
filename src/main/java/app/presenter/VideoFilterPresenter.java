/*
 * Sends video like, collect-check, collect and cancel-collect requests to a CollectPresenter model
 * and turns its callbacks into PlayerControlView updates. Each request forwards its arguments with
 * this presenter as the callback. Each callback calls one view method with no other logic.
 */
package app.presenter;

import app.core.BasePresenter;
import app.mvp.view.PlayerControlView;
import app.request.CollectContract;
import app.request.CollectPresenter;
import app.request.CollectPresenter.CancelCallback;
import app.request.CollectPresenter.CollectCallback;
import app.request.CollectPresenter.CollectStateCallback;
import app.request.CollectPresenter.ThumbCallback;

import java.util.Map;

public class VideoFilterPresenter extends BasePresenter<PlayerControlView> implements VideoFilterView, CollectCallback, CancelCallback, ThumbCallback, CollectStateCallback {

    /**
     * Public and not final; each request uses whichever CollectContract is assigned at the time of
     * the call.
     */
    public CollectContract videoFilterModel = new CollectPresenter();

    @Override
    public void setVideoRange(int videoId, int page) {
        // videoId and page go to likeVideo in that order.
        videoFilterModel.likeVideo(videoId, page, this);
    }

    @Override
    public void setVideoFilter(String value, String param) {
        // value and param go to checkVideoCollected; its answer arrives through onCollected or
        // onNotCollected.
        videoFilterModel.checkVideoCollected(value, param, this);
    }

    @Override
    public void loadVideoByParams(Map<String, String> paramMap) {
        videoFilterModel.collectVideo(paramMap, this);
    }

    @Override
    public void refreshVideoByParams(Map<String, String> paramMap) {
        videoFilterModel.cancelCollect(paramMap, this);
    }

    @Override
    public void onCollectSuccess() {
        getView().onCollectSucceeded();
    }

    /**
     * The failures are overloads told apart by arity: with no argument the thumb has failed, and
     * with an int code the collect has failed.
     */
    @Override
    public void onFailure() {
        getView().onThumbFailed();
    }

    @Override
    public void onFailure(int code) {
        getView().onCollectFailed(code);
    }

    @Override
    public void onCancelCollectSuccess() {
        getView().onCancelCollectSucceeded();
    }

    @Override
    public void onSuccess() {
        getView().onThumbSucceeded();
    }

    /**
     * A not-collected answer calls the view's onCancelThumbSucceeded.
     */
    @Override
    public void onNotCollected() {
        getView().onCancelThumbSucceeded();
    }

    @Override
    public void onCancelCollectFailure() {
        getView().onCancelCollectFailed();
    }

    /**
     * A collected answer calls the view's onPlay.
     */
    @Override
    public void onCollected() {
        getView().onPlay();
    }

}
