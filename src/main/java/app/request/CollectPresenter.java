/*
 * Sends collect, uncollect and like requests through MainApi and reports each outcome to a
 * callback. Every method casts that callback to VideoFilterPresenter so that resolveContext() can
 * supply a Context. A request runs only when that context is a BaseActivity, and it is bound to
 * the activity's DESTROY event; otherwise the callback fails at once. Collect and uncollect share
 * the static GiftCache.collectRequesting guard. A success of either one posts CollectPicEvent on
 * the default EventBus and sets both GiftCache gift flags.
 */
package app.request;

import android.content.Context;

import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.CollectPicEvent;
import com.synofen.app.bean.netresponse.ThumbResponse;
import com.synofen.app.bean.netresponse.UnCollectResponse;
import com.synofen.app.bean.netresponse.VideoCollectResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Map;

import api.MainApi;
import app.config.GiftCache;
import app.core.ParamsSerializer;
import app.network.ServiceFactory;
import app.presenter.VideoFilterPresenter;
import user.session.AppPrefs;
import org.greenrobot.eventbus.EventBus;

/**
 * 视频收藏相关 API 实现 - 负责网络请求调用，回调通知 presenter 做后续处理
 * 包含：接口实现 + 本类的回调接口（presenter 实现）
 */
public class CollectPresenter extends ParamsSerializer implements CollectContract {

    /** 收藏视频 */
    @Override
    public void collectVideo(Map<String, String> params, final CollectPresenter.CollectCallback presenter) {
        // While a collect or uncollect is pending, a further call to either method returns here
        // without touching its callback, so a double tap sends only one request. The success,
        // error, completion and non-activity paths below all reset the flag.
        if (GiftCache.collectRequesting) {
            return;
        } else {
            GiftCache.collectRequesting = true;
        }
        Context context = ((VideoFilterPresenter) presenter).resolveContext();
        // Adds vipType to the caller's map and replaces any value already there. String
        // concatenation turns the level into text, so a level of 2 is sent as "2".
        params.put("vipType", AppPrefs.getMmVipLevel() + "");
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            MainApi mainApi = ServiceFactory.createService(MainApi.class);
            // RemoteTransformer runs first, then bindUntilEvent(DESTROY) cuts the stream off when
            // the activity is destroyed. No response reaches the observer after that point.
            mainApi.collectArticleVideo(params)
                    .compose(new RemoteTransformer(context))
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<VideoCollectResponse>(context) {
                        @Override
                        public void onNext(VideoCollectResponse response) {
                            // The callback runs before the event is posted, and the guard is
                            // cleared last. So a collect or uncollect started from inside
                            // onCollectSuccess is still rejected by the check above.
                            presenter.onCollectSuccess();
                            EventBus.getDefault().post(new CollectPicEvent());
                            GiftCache.giftFlagL = true;
                            GiftCache.giftFlagM = true;
                            GiftCache.collectRequesting = false;
                        }

                        @Override
                        public void onError(ErrorException e) {
                            super.onError(e);
                            // Forwards the server's error code as the flag, after the base
                            // observer's own onError has run.
                            presenter.onFailure(e.code);
                            GiftCache.collectRequesting = false;
                        }

                        @Override
                        public void onComplete() {
                            // Also reached without onNext or onError when the activity is destroyed first.
                            GiftCache.collectRequesting = false;
                        }
                    });
        } else {
            // 4101 marks the case where the context is not a BaseActivity and nothing was sent.
            // The guard is reset here because no observer exists to reset it.
            presenter.onFailure(4101);
            GiftCache.collectRequesting = false;
        }
    }

    /** 取消收藏视频 */
    @Override
    public void cancelCollect(Map<String, String> params, final CollectPresenter.CancelCallback presenter) {
        if (GiftCache.collectRequesting) {
            return;
        } else {
            GiftCache.collectRequesting = true;
        }
        // No vipType is added here; params go to MainApi.uncollect exactly as the caller built
        // them.
        Context context = ((VideoFilterPresenter) presenter).resolveContext();
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            MainApi mainApi = ServiceFactory.createService(MainApi.class);
            mainApi.uncollect(params)
                    .compose(new RemoteTransformer(context))
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<UnCollectResponse>(context) {
                        @Override
                        public void onNext(UnCollectResponse response) {
                            presenter.onCancelCollectSuccess();
                            EventBus.getDefault().post(new CollectPicEvent());
                            GiftCache.giftFlagL = true;
                            GiftCache.giftFlagM = true;
                            GiftCache.collectRequesting = false;
                        }

                        @Override
                        public void onError(ErrorException e) {
                            super.onError(e);
                            presenter.onCancelCollectFailure();
                            GiftCache.collectRequesting = false;
                        }

                        @Override
                        public void onComplete() {
                            GiftCache.collectRequesting = false;
                        }
                    });
        } else {
            presenter.onCancelCollectFailure();
            GiftCache.collectRequesting = false;
        }
    }

    /** 视频是否已被收藏 */
    @Override
    public void checkVideoCollected(String columnName, String title, final CollectPresenter.CollectStateCallback presenter) {
        ((VideoFilterPresenter) presenter).resolveContext();
        // No request is made and neither argument is read. The resolved context is discarded and
        // onNotCollected is called synchronously, so this method never reports onCollected.
        presenter.onNotCollected();
    }

    /** 点赞文章 */
    @Override
    public void likeVideo(int bizId, int bizType, final CollectPresenter.ThumbCallback presenter) {
        // Likes have no in-flight guard, so each call sends its own request. The callback must be
        // a VideoFilterPresenter for this cast.
        Context context = ((VideoFilterPresenter) presenter).resolveContext();

        BaseActivity activity = null;
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        if (activity != null) {
            MainApi mainApi = ServiceFactory.createService(MainApi.class);
            mainApi.thumbUpArticle(bizId, bizType)
                    .compose(new RemoteTransformer(context))
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<ThumbResponse>(context) {
                        @Override
                        public void onNext(ThumbResponse response) {
                            presenter.onSuccess();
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

    /** 收藏视频回调 - presenter 实现此接口 */
    public interface CollectCallback {
        void onCollectSuccess();
        /**
         * flag is either the ErrorException code from the server or 4101 when no BaseActivity was
         * available.
         */
        void onFailure(int flag);
    }

    public interface CancelCallback {
        void onCancelCollectSuccess();
        void onCancelCollectFailure();
    }

    public interface CollectStateCallback {
        void onCollected();
        void onNotCollected();
    }

    public interface ThumbCallback {
        void onSuccess();
        void onFailure();
    }
}
