/*
 * Fetches one page of feedback history through FeedbackApi and reports it to a callback. The
 * callback must be a FeedbackPresenter, whose resolveContext() supplies the Context. The request
 * is sent only for a BaseActivity context and is bound to its DESTROY event; any other context
 * fails at once with code 4101.
 */
package app.request;

import android.content.Context;

import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.response.FeedbackHistoryBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api.FeedbackApi;
import app.network.ServiceFactory;
import app.presenter.FeedbackPresenter;

/**
 * 意见反馈历史列表 - 负责网络请求调用，结果回调给 presenter
 * 包含：接口实现 + 本类的回调接口（presenter 实现）
 */
public class FeedbackHistoryPresenter implements FeedbackHistoryApi {

    @Override
    public void loadFeedbackHistory(final FeedbackHistoryPresenter.FeedbackHistoryCallback presenter, final int pageIndex) {
        Context context = ((FeedbackPresenter) presenter).resolveContext();

        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            FeedbackApi mainApi = ServiceFactory.createService(FeedbackApi.class);
            // pageIndex is passed to the API unchanged. This class keeps no paging state, so the
            // caller tracks which page comes next.
            mainApi.getFeedbackHistory(pageIndex)
                    .compose(new RemoteTransformer(context))
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<FeedbackHistoryBean>(context) {
                        @Override
                        public void onNext(FeedbackHistoryBean response) {
                            presenter.onSuccess(response);
                        }

                        @Override
                        public void onError(ErrorException e) {
                            super.onError(e);
                            presenter.onFailure(e.msg, e, e.code);
                        }
                    });
        } else {
            // The exception is null on this path, unlike the network-error path above.
            presenter.onFailure("", null, 4101);
        }
    }

    public interface FeedbackHistoryCallback {
        void onSuccess(FeedbackHistoryBean response);
        void onFailure(String msg, Exception e, int code);
    }
}
