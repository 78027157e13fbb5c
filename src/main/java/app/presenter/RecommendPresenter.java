/*
 * Sends id, value and launch requests to a RecommendModel and sends its comment, picture and
 * recommended-video results to a CommentView. The four request methods forward their arguments
 * with this presenter as the callback. Each result or error method passes its argument unchanged
 * to getView(). No state besides the model is kept, so each result is handled independently of the
 * others.
 */
package app.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import app.core.BasePresenter;
import app.mvp.view.CommentView;
import request.RecommendContract;
import request.RecommendModel;
import request.RecommendModel.CommentCallback;
import request.RecommendModel.PicCallback;
import request.RecommendModel.RecommendCallback;

import com.synofen.app.bean.netresponse.CommentListResponse;
import com.synofen.app.bean.netresponse.PicListResponse;
import com.synofen.app.bean.response.RecommendVideoResponseBean;

public class RecommendPresenter extends BasePresenter<CommentView> implements ActivityLaunchView, CommentCallback, PicCallback, RecommendCallback {

    /**
     * Public and not final; requests go to whichever RecommendContract is assigned when they are
     * made.
     */
    public RecommendContract recommendModel = new RecommendModel();

    @Override
    public void updateIds(int id1, int id2) {
        recommendModel.updateIds(id1, id2, this);
    }

    @Override
    public void updateValues(String value1, String value2) {
        recommendModel.updateValues(value1, value2, this);
    }

    @Override
    public void startActivityFor(Activity activity, int i) {
        // The Activity and the int go straight to the model together with this presenter; the
        // presenter keeps no reference to the Activity.
        recommendModel.startActivityFor(activity, i, this);
    }

    @Override
    public void startFragmentFor(Fragment fragment, int i) {
        // The Fragment form follows the same path as the Activity form.
        recommendModel.startFragmentFor(fragment, i, this);
    }

    @Override
    public void showComments(CommentListResponse response) {
        getView().showComments(response);
    }

    /**
     * Each of the three result kinds (comments, pictures, recommended videos) has its own error
     * method with message, exception and code.
     */
    @Override
    public void onCommentError(String message, Exception error, int code) {
        getView().onCommentError(message, error, code);
    }

    @Override
    public void showPicList(PicListResponse response) {
        getView().showPicList(response);
    }

    @Override
    public void onPicError(String message, Exception error, int code) {
        getView().onPicError(message, error, code);
    }

    @Override
    public void onRecommendError(String message, Exception error, int code) {
        getView().onRecommendError(message, error, code);
    }

    @Override
    public void showRecommendVideos(RecommendVideoResponseBean response) {
        getView().showRecommendVideos(response);
    }
}
