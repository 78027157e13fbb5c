/*
 * Callbacks a presenter uses to report messages, errors and the end of a loading state to its
 * view.
 */
package app.core;

public interface PresenterView {
    void showMessage(String msg);

    void showError(String errorMsg);

    void hideLoading();
}
