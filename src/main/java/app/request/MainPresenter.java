/*
 * Implements the main-screen requests against ConfigApi and FeedbackApi. Results go to callbacks
 * that must be AppInitPresenter instances, so that resolveContext() can supply a Context. Only
 * checkUpdate, loadInit and loadUnreadFeedback send a request. createUserId, loadColumns and
 * requestVersionSwitch resolve the context and return, so their callbacks are never invoked. Each
 * request runs only for a BaseActivity context, is bound to that activity's DESTROY event, and
 * otherwise fails at once.
 */
package app.request;

import android.content.Context;

import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.InitResponse;
import com.synofen.app.bean.netresponse.UpdateResponse;
import com.synofen.app.bean.response.ColumnResponseBean;
import com.synofen.app.bean.response.CreateUserIdResponseBean;
import com.synofen.app.bean.response.FeedbackUnReadBean;
import com.synofen.app.bean.response.VersionSwitchResponseBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api.ConfigApi;
import api.FeedbackApi;
import app.core.ParamsSerializer;
import app.network.ServiceFactory;
import app.presenter.AppInitPresenter;
import app.util.PackageUtils;

/**
 * 主页面业务 - 负责网络请求调用，结果回调给 presenter
 * 包含：接口实现 + 本类的回调接口（presenter 实现）
 */
public class MainPresenter extends ParamsSerializer implements MainContract {

    /**
     * Resolves the context and discards it. No request is made, and neither onSuccess nor
     * onFailure7 is called.
     */
    @Override
    public void createUserId(MainPresenter.UserIdCallback presenter) {
        ((AppInitPresenter) presenter).resolveContext();
    }

    /**
     * Behaves like createUserId: ColumnCallback is never notified from here.
     */
    @Override
    public void loadColumns(MainPresenter.ColumnCallback presenter) {
        ((AppInitPresenter) presenter).resolveContext();
    }

    /** 检查版本更新 */
    @Override
    public void checkUpdate(int appVersion, final MainPresenter.UpdateCallback presenter) {
        Context context = ((AppInitPresenter) presenter).resolveContext();
        if (context instanceof BaseActivity) {
            // Each service is created per call through ServiceFactory.createService; this class
            // holds no fields, so nothing is cached between requests.
            BaseActivity activity = (BaseActivity) context;
            ConfigApi configApi = ServiceFactory.createService(ConfigApi.class);
            // The version sent comes from PackageUtils.getAppVersionCode(), not from the
            // appVersion argument. Whatever the caller passes has no effect on the request.
            configApi.checkUpdate(PackageUtils.getAppVersionCode())
                    .compose(new RemoteTransformer(context))
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<UpdateResponse>(context) {
                        @Override
                        public void onNext(UpdateResponse response) {
                            presenter.onSuccess(response);
                        }

                        @Override
                        public void onError(ErrorException e) {
                            super.onError(e);
                            presenter.onFailure6(e.msg, e, e.code);
                        }
                    });
        } else {
            presenter.onFailure6("", null, 4101);
        }
    }

    @Override
    public void requestVersionSwitch(int id, String pageName, String permissionCode, MainPresenter.VersionSwitchCallback presenter) {
        ((AppInitPresenter) presenter).resolveContext();
    }

    /** 加载应用初始化配置 */
    @Override
    public void loadInit(final MainPresenter.InitCallback presenter) {
        // InitCallback.onFailure takes no arguments, so both the network-error path and the
        // non-activity path drop the error details.
        Context context = ((AppInitPresenter) presenter).resolveContext();
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            ConfigApi mainApi = ServiceFactory.createService(ConfigApi.class);
            mainApi.getInitInfo()
                    .compose(new RemoteTransformer(context))
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<InitResponse>(context) {
                        @Override
                        public void onNext(InitResponse response) {
                            presenter.onSuccess(response);
                            String log = "mainModelImpl response.getUrlInfo().getPicUrlPrefix()-->" + response.getUrlInfo().getPicUrlPrefix();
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


    /** 查询意见反馈未读 */
    @Override
    public void loadUnreadFeedback(final MainPresenter.UnreadFeedbackCallback presenter) {
        Context context = ((AppInitPresenter) presenter).resolveContext();

        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            FeedbackApi mainApi = ServiceFactory.createService(FeedbackApi.class);
            // Unread feedback comes from FeedbackApi rather than ConfigApi. Failures forward the
            // message, the exception and the code.
            mainApi.getFeedbackUnRead()
                    .compose(new RemoteTransformer(context))
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<FeedbackUnReadBean>(context) {
                        @Override
                        public void onNext(FeedbackUnReadBean response) {
                            presenter.onSuccess(response);
                        }

                        @Override
                        public void onError(ErrorException e) {
                            super.onError(e);
                            presenter.onFailure(e.msg, e, e.code);
                        }
                    });
        } else {
            // The exception is null when no BaseActivity is available.
            presenter.onFailure("", null, 4101);
        }
    }


    /**
     * Every callback here is cast to AppInitPresenter, so one class may implement several of them.
     * The onSuccess methods can share a name because their parameter types differ, as with
     * InitResponse and UpdateResponse. Failure methods with identical parameters need distinct
     * names such as onFailure5 and onFailure6.
     */
    public interface InitCallback {
        void onSuccess(InitResponse response);
        void onFailure();
    }

    public interface UnreadFeedbackCallback {
        void onSuccess(FeedbackUnReadBean response);
        void onFailure(String msg, Exception e, int code);
    }

    public interface VersionSwitchCallback {
        void onSuccess(VersionSwitchResponseBean response);
        void onFailure5(String msg, Exception e, int code);
    }

    public interface UpdateCallback {
        void onSuccess(UpdateResponse response);
        void onFailure6(String msg, Exception e, int code);
    }

    public interface ColumnCallback {
        void onSuccess(ColumnResponseBean response);
        void onFailure8(String msg, Exception e, int code);
    }

    public interface UserIdCallback {
        void onSuccess(CreateUserIdResponseBean response);
        void onFailure7(String msg, Exception e, int code);
    }
}
