/*
 * Declares the main screen's start-up operations: init config, unread feedback, version switch,
 * update check, columns and user id creation. Each one reports through a MainPresenter callback.
 */
package app.request;

/**
 * 主页面 API 契约。
 */
public interface MainContract {

    void loadInit(MainPresenter.InitCallback presenter);

    void loadUnreadFeedback(MainPresenter.UnreadFeedbackCallback presenter);

    void requestVersionSwitch(int id, String pageName, String permissionCode, MainPresenter.VersionSwitchCallback presenter);

    void checkUpdate(int appVersion, MainPresenter.UpdateCallback presenter);

    void loadColumns(MainPresenter.ColumnCallback presenter);

    void createUserId(MainPresenter.UserIdCallback presenter);
}
