/*
 * Screen callbacks for posting comments and loading comment lists. Save results arrive through
 * showSaveResult or showSaveSuccess, and lists through showCommentList or showCommentRefresh. The
 * four error callbacks each carry a message, an Exception and an int key.
 */
package app.mvp.view;

import com.synofen.app.bean.netresponse.CommentListResponse;
import com.synofen.app.bean.response.SaveCommentResponse;

import app.core.PresenterView;

/**
 * <pre>
 *     desc   : 发布评论回复回调
 * </pre>
 */

public interface CommentPostView extends PresenterView {

    void showCommentList(CommentListResponse response);

    void showSaveResult(SaveCommentResponse response);

    void showSaveSuccess(SaveCommentResponse response);

    void showCommentRefresh(CommentListResponse response);

    void onSaveError(String msg, Exception e, int key);

    void onCommentListError(String msg, Exception e, int key);

    void onCommentRefreshError(String msg, Exception e, int key);

    void onCommentMoreError(String msg, Exception e, int key);
}
