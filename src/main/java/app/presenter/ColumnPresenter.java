/*
 * Links the video home screen to a VideoPresenter model for columns, column labels, a column's
 * videos and recommendations. Request methods forward to the model with this presenter as the
 * callback. The onSuccess overloads and the failure methods forward each result unchanged to the
 * VideoHomeView from getView().
 */
package app.presenter;

import app.core.BasePresenter;
import app.mvp.view.VideoHomeView;
import app.request.VideoContract;
import app.request.VideoPresenter;
import app.request.VideoPresenter.ColumnCallback;
import app.request.VideoPresenter.LabelCallback;
import app.request.VideoPresenter.RecommendCallback;
import app.request.VideoPresenter.VideoListCallback;

import com.synofen.app.bean.netresponse.LabelResponse;
import com.synofen.app.bean.netresponse.VideoRecommendResponse;
import com.synofen.app.bean.response.ColumnResponseBean;
import com.synofen.app.bean.response.VideoListResponseBean;

public class ColumnPresenter extends BasePresenter<VideoHomeView> implements ColumnView, LabelCallback, ColumnCallback, RecommendCallback, VideoListCallback {

    /**
     * Public and not final; each request uses whichever VideoContract is assigned at the time of
     * the call.
     */
    public VideoContract columnModel = new VideoPresenter();

    @Override
    public void loadColumns() {
        columnModel.requestColumns(this);
    }

    @Override
    public void loadColumnPage(String columnId, String pid, String ver) {
        // The three strings keep their order (columnId, pid, ver) when passed to the model's
        // addVideoLabel.
        columnModel.addVideoLabel(columnId, pid, ver, this);
    }

    @Override
    public void loadColumnVideos(String columnId) {
        columnModel.requestVideoList(columnId, this);
    }

    @Override
    public void loadRecommend() {
        columnModel.loadRecommendedVideos(this);
    }

    /**
     * Four onSuccess overloads are chosen by argument type: LabelResponse, ColumnResponseBean,
     * VideoRecommendResponse or VideoListResponseBean. Each reaches a different view method.
     */
    @Override
    public void onSuccess(LabelResponse labelResponse) {
        getView().showLabels(labelResponse);
    }

    @Override
    public void onFailure11(String msg, Exception e, int code) {
        getView().onLabelError(msg, e, code);
    }

    @Override
    public void onSuccess(ColumnResponseBean columnResponseBean) {
        getView().showHomeColumns(columnResponseBean);
    }

    /**
     * The unnumbered failure goes to the home column error. The numbered ones, which have the same
     * parameter shape, go to the label, recommend and home video errors.
     */
    @Override
    public void onFailure(String msg, Exception e, int code) {
        getView().onHomeColumnError(msg, e, code);
    }

    @Override
    public void onSuccess(VideoRecommendResponse videoRecommendResponseBean) {
        getView().showVideoRecommend(videoRecommendResponseBean);
    }

    @Override
    public void onFailure9(String msg, Exception e, int code) {
        getView().onRecommendVideoError(msg, e, code);
    }

    @Override
    public void onSuccess(VideoListResponseBean videoListResponseBean) {
        getView().showHomeVideoList(videoListResponseBean);
    }

    @Override
    public void onFailure10(String msg, Exception e, int code) {
        getView().onHomeVideoError(msg, e, code);
    }

}
