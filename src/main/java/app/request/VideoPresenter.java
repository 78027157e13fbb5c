/*
 * Implements the video-module requests, casting every callback to ColumnPresenter to obtain a
 * Context through resolveContext(). addVideoLabel goes through LabelApi and loadRecommendedVideos
 * through MainApi. Each runs only for a BaseActivity context and is bound to its DESTROY event.
 * requestColumns and requestVideoList resolve the context and send nothing.
 */
package app.request;

import android.content.Context;

import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.LabelResponse;
import com.synofen.app.bean.netresponse.VideoRecommendResponse;
import com.synofen.app.bean.response.ColumnResponseBean;
import com.synofen.app.bean.response.VideoListResponseBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api.LabelApi;
import api.MainApi;
import app.core.ParamsSerializer;
import app.network.ServiceFactory;
import app.presenter.ColumnPresenter;

/**
 * 视频业务 - 负责网络请求调用，结果回调给 presenter
 */
public class VideoPresenter extends ParamsSerializer implements VideoContract {

    @Override
    public void addVideoLabel(String bizId, String labelId, String bizType, final LabelCallback presenter) {
        // Every callback here is cast to ColumnPresenter, so a single class may implement several
        // of them. LabelCallback and RecommendCallback both declare onSuccess with different
        // parameter types, which overload. Their failure methods take the same parameters, so they
        // are numbered apart.
        Context context = ((ColumnPresenter) presenter).resolveContext();

        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            LabelApi labelApi = ServiceFactory.createService(LabelApi.class);
            // bizId, labelId and bizType are all strings and are passed to addLabel unchanged.
            labelApi.addLabel(bizId, labelId, bizType)
                    .compose(new RemoteTransformer(context))
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<LabelResponse>(context) {
                        @Override
                        public void onNext(LabelResponse response) {
                            presenter.onSuccess(response);
                        }

                        @Override
                        public void onError(ErrorException e) {
                            super.onError(e);
                            presenter.onFailure11(e.msg, e, e.code);
                        }
                    });
        } else {
            // With no BaseActivity, the failure carries an empty message, a null exception and
            // 4101.
            presenter.onFailure11("", null, 4101);
        }
    }

    @Override
    public void requestColumns(ColumnCallback presenter) {
        ((ColumnPresenter) presenter).resolveContext();
    }

    @Override
    public void loadRecommendedVideos(final RecommendCallback presenter) {
        Context context = ((ColumnPresenter) presenter).resolveContext();

        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            MainApi mainApi = ServiceFactory.createService(MainApi.class);
            // The recommended list needs no arguments. Like the other requests, it is bound to the
            // activity's DESTROY event.
            mainApi.getRecommandVideoList()
                    .compose(new RemoteTransformer(context))
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<VideoRecommendResponse>(context) {
                        @Override
                        public void onNext(VideoRecommendResponse response) {
                            presenter.onSuccess(response);
                        }

                        @Override
                        public void onError(ErrorException e) {
                            super.onError(e);
                            presenter.onFailure9(e.msg, e, e.code);
                        }
                    });
        } else {
            presenter.onFailure9("", null, 4101);
        }
    }

    @Override
    public void requestVideoList(String columnName, VideoListCallback presenter) {
        ((ColumnPresenter) presenter).resolveContext();
    }

    /**
     * 推荐视频网络请求回调 - presenter 实现此接口
     */
    public interface RecommendCallback {
        void onSuccess(VideoRecommendResponse response);
        void onFailure9(String msg, Exception e, int code);
    }

    public interface ColumnCallback {
        void onSuccess(ColumnResponseBean response);
        void onFailure10(String msg, Exception e, int code);
    }

    public interface LabelCallback {
        void onSuccess(LabelResponse response);
        void onFailure11(String msg, Exception e, int code);
    }

    /**
     * This interface has the same method names as VideoListPresenter.VideoListCallback but is a
     * separate type. An implementer of one therefore does not satisfy the other.
     */
    public interface VideoListCallback {
        void onSuccess(VideoListResponseBean response);
        void onFailure(String msg, Exception e, int code);
    }
}
