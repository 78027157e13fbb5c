/*
 * Start-up screen callbacks. The presenter delivers init, update, column, user id, unread feedback
 * and version switch results through the show methods. It reports failed user id, update, column,
 * version and unread requests through error callbacks taking a message, Exception and int key, and
 * calls hideInitLoading to end the loading state.
 */
package app.mvp.view;

import com.synofen.app.bean.netresponse.InitResponse;
import com.synofen.app.bean.netresponse.UpdateResponse;
import com.synofen.app.bean.response.ColumnResponseBean;
import com.synofen.app.bean.response.CreateUserIdResponseBean;
import com.synofen.app.bean.response.FeedbackUnReadBean;
import com.synofen.app.bean.response.VersionSwitchResponseBean;

import app.core.PresenterView;

public interface InitView extends PresenterView {

    void showInit(InitResponse response);

    void showUpdate(UpdateResponse response);

    void showColumns(ColumnResponseBean response);

    void showUserId(CreateUserIdResponseBean response);

    void showUnreadFeedback(FeedbackUnReadBean unReadBean);

    void showVersionSwitch(VersionSwitchResponseBean responseBean);

    void onUserIdError(String msg, Exception e, int key);

    void onUpdateError(String msg, Exception e, int key);

    void onColumnError(String msg, Exception e, int key);

    void onVersionError(String msg, Exception e, int key);

    void hideInitLoading();

    void onUnreadError(String msg, Exception e, int key);
}
