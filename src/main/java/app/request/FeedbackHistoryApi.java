/*
 * Declares a paged fetch of feedback history whose result goes to a FeedbackHistoryCallback.
 */
package app.request;

/**
 * 意见反馈历史记录 API 契约。
 */
public interface FeedbackHistoryApi {

    void loadFeedbackHistory(FeedbackHistoryPresenter.FeedbackHistoryCallback presenter, int pageIndex);
}
