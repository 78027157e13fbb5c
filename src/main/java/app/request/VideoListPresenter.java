/*
 * Implements the video list contract, but loadVideoList only resolves the context of its callback
 * and sends no request. The callback must be an app.presenter.VideoListPresenter, and
 * VideoListCallback is never notified.
 */
package app.request;

import com.synofen.app.bean.response.VideoListResponseBean;

import app.core.ParamsSerializer;

/**
 * 视频列表 API 实现
 * 包含：接口实现 + 本类的回调接口（presenter 实现）
 */
public class VideoListPresenter extends ParamsSerializer implements VideoListContract {

    @Override
    public void loadVideoList(String columnName, String pageIndex, final VideoListPresenter.VideoListCallback presenter) {
        ((app.presenter.VideoListPresenter) presenter).resolveContext();
    }

    /**
     * 视频列表网络请求回调 - presenter 实现此接口
     */
    public interface VideoListCallback {
        void onSuccess(VideoListResponseBean response);
        void onFailure(String msg, Exception e, int code);
    }
}
