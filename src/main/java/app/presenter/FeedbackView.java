/*
 * Declares a single request for one page of feedback history.
 */
package app.presenter;

public interface FeedbackView {
    void loadFeedbackHistory(int id);
}
