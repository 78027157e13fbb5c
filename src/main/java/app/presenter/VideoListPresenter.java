/*
 * Loads a video list through the video list model using an id and a route, and sends the list or
 * the error to the VideoListView.
 */
package app.presenter;

import app.core.BasePresenter;
import app.mvp.view.VideoListView;
import app.request.VideoListContract;
import app.request.VideoListPresenter.VideoListCallback;

import com.synofen.app.bean.response.VideoListResponseBean;

public class VideoListPresenter extends BasePresenter<VideoListView> implements ShareInfoView, VideoListCallback {

    /**
     * The model is named with its full package name because its simple name is the same as this
     * class's name.
     */
    public VideoListContract videoModel = new app.request.VideoListPresenter();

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
        // setShareInfo only forwards id and route to loadVideoList; the result returns through
        // onSuccess or onFailure.
        videoModel.loadVideoList(id, route, this);
    }
}
