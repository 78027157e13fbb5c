package app.presenter;

import app.core.BasePresenter;
import app.mvp.view.VideoListView;
import app.request.VideoListContract;
import request.VideoListModel;
import request.VideoListModel.VideoListCallback;

import com.synofen.app.bean.response.VideoListResponseBean;

/**
 * Passes itself as the callback, so each model reply ends in either showVideoList or
 * onVideoListError.
 */
public class VideoListPresenter extends BasePresenter<VideoListView> implements ShareInfoView, VideoListCallback {

    public VideoListContract videoModel = new VideoListModel();

    @Override
    public void onSuccess(VideoListResponseBean videoListResponseBean) {
        getView().showVideoList(videoListResponseBean);
    }

    @Override
    public void onFailure(String msg, Exception e, int code) {
        getView().onVideoListError(msg, e, code);
    }

    @Override
    public void setShareInfo(String id, String route) {
        videoModel.loadVideoList(id, route, this);
    }
}
