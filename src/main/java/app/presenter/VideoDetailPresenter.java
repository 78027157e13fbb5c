/*
 * Requests video detail, page data and action reports from the video detail model, and passes each
 * result, loading change or error to the detail view. Success and failure arrive through overloads
 * and numbered names, and each one maps to its own view method.
 */
package app.presenter;

import app.core.BasePresenter;
import app.request.VideoDetailContract;
import app.request.VideoDetailPresenter.VideoActionCallback;
import app.request.VideoDetailPresenter.VideoDetailCallback;
import app.request.VideoDetailPresenter.VideoPageCallback;

import com.synofen.app.bean.netresponse.VideoDetailResponse;
import com.synofen.app.bean.response.VideoPageResponseBean;

import java.util.Map;

public class VideoDetailPresenter extends BasePresenter<app.mvp.view.VideoDetailView> implements VideoDetailView, VideoPageCallback, VideoDetailCallback, VideoActionCallback {

    /**
     * The model is named with its full package name because its simple name is the same as this
     * class's name.
     */
    public VideoDetailContract videoDetailModel = new app.request.VideoDetailPresenter();

    @Override
    public void loadVideoDetail(String id, String videoId, String flag) {
        // The three strings are forwarded in the same order to the model's loadVideoPage.
        videoDetailModel.loadVideoPage(id, videoId, flag, this);
    }

    @Override
    public void loadVideoPage(int id) {
        // The int id goes to the model's loadVideoDetail.
        videoDetailModel.loadVideoDetail(id, this);
    }

    @Override
    public void loadVideoDetailParams(Map<String, String> paramMap) {
        // The parameter map is forwarded as is to reportVideoAction.
        videoDetailModel.reportVideoAction(paramMap, this);
    }

    @Override
    public void onSuccess(VideoDetailResponse videoDetailResponseBean) {
        getView().showVideoDetail(videoDetailResponseBean);
    }

    /**
     * The no-argument success only hides the detail loading view. The no-argument failure shows
     * the empty state.
     */
    @Override
    public void onSuccess() {
        getView().hideDetailLoading();
    }

    /**
     * onFailure with a message reports a detail error, and onFailure13 reports a page error.
     */
    @Override
    public void onFailure(String msg, Exception e, int code) {
        getView().onDetailError(msg, e, code);
    }

    @Override
    public void onSuccess(VideoPageResponseBean videoPageResponseBean) {
        getView().showVideoPage(videoPageResponseBean);
    }

    @Override
    public void onFailure13(String msg, Exception e, int code) {
        getView().onPageError(msg, e, code);
    }

    @Override
    public void onFailure() {
        getView().showDetailEmpty();
    }
}
