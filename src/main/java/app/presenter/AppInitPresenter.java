/*
 * Connects the startup screen to a MainPresenter model. Each request method forwards to the model
 * and passes this presenter as the callback. The model later answers through one of the onSuccess
 * or numbered onFailure methods, and each of those hands its argument unchanged to the InitView
 * returned by getView(). The model field is the only state kept here, so results reach the view in
 * whatever order the model delivers them.
 */
package app.presenter;

import app.core.BasePresenter;
import app.mvp.view.InitView;
import app.request.MainContract;
import app.request.MainPresenter;
import app.request.MainPresenter.ColumnCallback;
import app.request.MainPresenter.InitCallback;
import app.request.MainPresenter.UnreadFeedbackCallback;
import app.request.MainPresenter.UpdateCallback;
import app.request.MainPresenter.UserIdCallback;
import app.request.MainPresenter.VersionSwitchCallback;
import app.util.PackageUtils;

import com.synofen.app.bean.netresponse.InitResponse;
import com.synofen.app.bean.netresponse.UpdateResponse;
import com.synofen.app.bean.response.ColumnResponseBean;
import com.synofen.app.bean.response.CreateUserIdResponseBean;
import com.synofen.app.bean.response.FeedbackUnReadBean;
import com.synofen.app.bean.response.VersionSwitchResponseBean;

public class AppInitPresenter extends BasePresenter<InitView> implements AppInitView, UserIdCallback, ColumnCallback, VersionSwitchCallback, UpdateCallback, InitCallback, UnreadFeedbackCallback {

    /**
     * Public and not final, so callers can assign another MainContract; each request goes to
     * whichever instance is set when that request is made.
     */
    public MainContract initModel = new MainPresenter();

    @Override
    public void loadInit() {
        initModel.loadInit(this);
    }

    @Override
    public void checkUpdate() {
        // Reads the installed version code through PackageUtils itself rather than taking it from
        // the caller.
        initModel.checkUpdate(PackageUtils.getAppVersionCode(), this);
    }

    @Override
    public void createUserId() {
        initModel.createUserId(this);
    }

    @Override
    public void loadFeedbackUnread() {
        initModel.loadUnreadFeedback(this);
    }

    @Override
    public void loadColumnById(int column) {
        initModel.checkUpdate(column, this);
    }

    @Override
    public void loadVersionSwitch(int column, String appNum, String unique) {
        initModel.requestVersionSwitch(column, appNum, unique, this);
    }

    /**
     * The onSuccess overloads differ only by argument type, so the response class the model passes
     * decides which view method runs; for example, an InitResponse reaches showInit.
     */
    @Override
    public void onSuccess(InitResponse initResponseBean) {
        getView().showInit(initResponseBean);
    }

    /**
     * The no-argument failure only hides the init loading view and passes no message. The other
     * failures pass message, exception and code through.
     */
    @Override
    public void onFailure() {
        getView().hideInitLoading();
    }

    @Override
    public void onFailure(String msg, Exception e, int code) {
        getView().onUnreadError(msg, e, code);
    }

    @Override
    public void onSuccess(UpdateResponse updateResponseBean) {
        getView().showUpdate(updateResponseBean);
    }

    /**
     * Several callbacks share the (String, Exception, int) shape, and one class cannot hold two
     * methods with the same name and parameters, so the numbered names keep them apart.
     */
    @Override
    public void onFailure5(String msg, Exception e, int code) {
        getView().onVersionError(msg, e, code);
    }

    @Override
    public void onSuccess(VersionSwitchResponseBean versionSwitchResponseBean) {
        getView().showVersionSwitch(versionSwitchResponseBean);
    }

    @Override
    public void onSuccess(ColumnResponseBean columnResponseBean) {
        getView().showColumns(columnResponseBean);
    }

    @Override
    public void onFailure8(String msg, Exception e, int code) {
        getView().onColumnError(msg, e, code);
    }

    @Override
    public void onSuccess(CreateUserIdResponseBean createUserIdResponseBean) {
        getView().showUserId(createUserIdResponseBean);
    }

    @Override
    public void onFailure7(String msg, Exception e, int code) {
        getView().onUserIdError(msg, e, code);
    }

    @Override
    public void onSuccess(FeedbackUnReadBean feedbackUnReadBean) {
        getView().showUnreadFeedback(feedbackUnReadBean);
    }

    @Override
    public void onFailure6(String msg, Exception e, int code) {
        getView().onUpdateError(msg, e, code);
    }
}
