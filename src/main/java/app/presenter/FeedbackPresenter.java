/*
 * Fetches feedback history page by page through a FeedbackHistoryPresenter model and passes the
 * result or the error to the feedback view.
 */
package app.presenter;

import app.core.BasePresenter;
import app.request.FeedbackHistoryPresenter;
import app.request.FeedbackHistoryPresenter.FeedbackHistoryCallback;

import com.synofen.app.bean.response.FeedbackHistoryBean;

/**
 * The view type uses its full package name because the implemented FeedbackView in this package
 * has the same simple name.
 */
public class FeedbackPresenter extends BasePresenter<app.mvp.view.FeedbackView> implements FeedbackView, FeedbackHistoryCallback {

    public final FeedbackHistoryPresenter feedbackModel = new FeedbackHistoryPresenter();

    @Override
    public void onSuccess(FeedbackHistoryBean bean) {
        getView().showFeedbackHistory(bean);
    }

    @Override
    public void loadFeedbackHistory(int page) {
        // The model takes the callback first and the page second, which is the reverse of how most
        // other models here take their arguments.
        feedbackModel.loadFeedbackHistory(this, page);
    }

    @Override
    public void onFailure(String s, Exception e, int code) {
        getView().onFeedbackError(s, e, code);
    }
}
