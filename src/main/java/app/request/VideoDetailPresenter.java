/*
 * Implements the detail-screen requests through MainApi. Each callback is cast to
 * app.presenter.VideoDetailPresenter to obtain a Context. loadVideoDetail and reportVideoAction
 * send requests only for a BaseActivity context and bind them to its DESTROY event; loadVideoPage
 * resolves the context and sends nothing. A successful action report also posts CollectPicEvent,
 * the same event the collect requests post, so its subscribers are notified after either one.
 */
package app.request;

import android.content.Context;

import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.CollectPicEvent;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.VideoDetailResponse;
import com.synofen.app.bean.response.VideoPageResponseBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Map;

import api.MainApi;
import app.core.ParamsSerializer;
import app.network.ServiceFactory;
import org.greenrobot.eventbus.EventBus;

/**
 * 视频详情 API 实现 - 负责网络请求调用，结果回调给 presenter
 * 包含：接口实现 + 本类的回调接口（presenter 实现）
 */
public class VideoDetailPresenter extends ParamsSerializer implements VideoDetailContract {


    /** 加载视频详情 */
    @Override
    public void loadVideoDetail(int columnId, final VideoDetailPresenter.VideoDetailCallback presenter) {
        // The fully qualified cast is needed because the implementing class has the same simple
        // name as this one.
        Context context = ((app.presenter.VideoDetailPresenter) presenter).resolveContext();
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            MainApi mainApi = ServiceFactory.createService(MainApi.class);
            mainApi.getArticleVideoDetail(columnId)
                    .compose(new RemoteTransformer(context))
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<VideoDetailResponse>(context) {
                        @Override
                        public void onNext(VideoDetailResponse response) {
                            presenter.onSuccess(response);
                        }

                        @Override
                        public void onError(ErrorException e) {
                            super.onError(e);
                            // Calls onFailure13 rather than onFailure because VideoPageCallback
                            // already declares onFailure with the same parameters. If one class
                            // implements both interfaces, equal names would merge into a single
                            // method.
                            presenter.onFailure13(e.msg, e, e.code);
                        }
                    });
        } else {
            presenter.onFailure13("", null, 4101);
        }
    }

    @Override
    public void loadVideoPage(String columnName, String currentId, String direction, final VideoDetailPresenter.VideoPageCallback presenter) {
        ((app.presenter.VideoDetailPresenter) presenter).resolveContext();
    }

    public interface VideoDetailCallback {
        void onSuccess(VideoDetailResponse response);
        void onFailure13(String msg, Exception e, int code);
    }

    public interface VideoPageCallback {
        void onSuccess(VideoPageResponseBean response);
        void onFailure(String msg, Exception e, int code);
    }

    /** 提交视频记录 */
    @Override
    public void reportVideoAction(Map<String, String> params, final VideoDetailPresenter.VideoActionCallback presenter) {
        Context context = ((app.presenter.VideoDetailPresenter) presenter).resolveContext();
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            MainApi mainApi = ServiceFactory.createService(MainApi.class);
            // params is sent to addArticleVideoHistory as given. Unlike collectVideo, which adds
            // vipType, this method adds nothing to the map.
            mainApi.addArticleVideoHistory(params)
                    .compose(new RemoteTransformer(context))
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<EmptyResponse>(context) {
                        @Override
                        public void onNext(EmptyResponse response) {
                            presenter.onSuccess();
                            // Posted after the callback returns, and only on success; errors and
                            // the non-activity path post nothing.
                            EventBus.getDefault().post(new CollectPicEvent());
                        }

                        @Override
                        public void onError(ErrorException e) {
                            super.onError(e);
                            presenter.onFailure();
                        }
                    });
        } else {
            presenter.onFailure();
        }
    }

    public interface VideoActionCallback {
        void onSuccess();
        void onFailure();
    }
}
