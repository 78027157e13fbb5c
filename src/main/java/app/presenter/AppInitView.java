/*
 * Lists the startup requests a presenter accepts: init data, update check, column, version switch,
 * user id and unread feedback.
 */
package app.presenter;

public interface AppInitView {
    void checkUpdate();
    void loadColumnById(int id);
    void loadVersionSwitch(int id, String value, String code);
    void createUserId();
    void loadInit();
    void loadFeedbackUnread();
}
