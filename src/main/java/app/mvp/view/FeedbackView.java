/*
 * Receives the feedback history result, or a message, Exception and int key when loading it fails.
 */
package app.mvp.view;

import com.synofen.app.bean.response.FeedbackHistoryBean;

import app.core.PresenterView;

/**
 * <pre>
 *     desc   : 意见反馈历史回调
 * </pre>
 */

public interface FeedbackView extends PresenterView {

    void showFeedbackHistory(FeedbackHistoryBean response);

    void onFeedbackError(String msg, Exception e, int key);
}
