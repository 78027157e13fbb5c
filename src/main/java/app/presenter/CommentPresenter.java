/*
 * Passes comment requests from the screen to the comment model and passes the model's replies back
 * to a CommentPostView. Each action method forwards its arguments plus this presenter. Save
 * results and comment lists each arrive through two differently named success methods, and each
 * one reaches a different view method.
 */
package app.presenter;

import app.core.BasePresenter;
import app.mvp.view.CommentPostView;
import app.request.CommentContract;
import app.request.CommentPresenter.CommentsCallback;
import app.request.CommentPresenter.HotCommentsCallback;
import app.request.CommentPresenter.ReplyCallback;
import app.request.CommentPresenter.SaveCommentCallback;

import com.synofen.app.bean.netresponse.CommentListResponse;
import com.synofen.app.bean.response.SaveCommentResponse;

public class CommentPresenter extends BasePresenter<CommentPostView> implements CommentActionView, CommentsCallback, ReplyCallback, SaveCommentCallback, HotCommentsCallback {

    /**
     * The model is named with its full package name because its simple name, CommentPresenter, is
     * the same as this class's name.
     */
    public CommentContract commentModel = new app.request.CommentPresenter();

    @Override
    public void submitComment(int id, String content) {
        commentModel.replyComment(id, content, this);
    }

    @Override
    public void submitReply(int id, String receiver) {
        commentModel.addComment(id, receiver, this);
    }

    /**
     * The three ints are forwarded to loadComments in the same order they arrive.
     */
    @Override
    public void voteComment(int id, int replyId, int isHas) {
        commentModel.loadComments(id, replyId, isHas, this);
    }

    @Override
    public void voteReply(int id, int vote, int isLastPage) {
        commentModel.loadHotComments(id, vote, isLastPage, this);
    }

    /**
     * onSuccess and onSuccess3 both take a SaveCommentResponse, so they cannot be overloads. The
     * number separates them: one reaches showSaveResult and the other reaches showSaveSuccess.
     */
    @Override
    public void onSuccess3(SaveCommentResponse saveCommentResponseBean) {
        getView().showSaveResult(saveCommentResponseBean);
    }

    /**
     * With CommentListResponse, onSuccess2 reaches showCommentList, while onSuccess reaches
     * showCommentRefresh.
     */
    @Override
    public void onSuccess2(CommentListResponse hot) {
        getView().showCommentList(hot);
    }

    @Override
    public void onSuccess(SaveCommentResponse saveCommentResponseBean) {
        getView().showSaveSuccess(saveCommentResponseBean);
    }

    @Override
    public void onFailure4(String msg, Exception e, int code) {
        getView().onSaveError(msg, e, code);
    }

    @Override
    public void onSuccess(CommentListResponse commentResponse) {
        getView().showCommentRefresh(commentResponse);
    }

    @Override
    public void onFailure2(String msg, Exception e, int code) {
        getView().onCommentListError(msg, e, code);
    }

    /**
     * The unnumbered failure reports a load-more error. onFailure2 reports a list error,
     * onFailure3 a refresh error and onFailure4 a save error.
     */
    @Override
    public void onFailure(String msg, Exception e, int code) {
        getView().onCommentMoreError(msg, e, code);
    }

    @Override
    public void onFailure3(String msg, Exception e, int code) {
        getView().onCommentRefreshError(msg, e, code);
    }
}
