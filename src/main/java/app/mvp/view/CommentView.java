/*
 * Screen callbacks delivering a picture list, recommended videos and comments. Each has its own
 * error callback, which receives a message, the Exception and an int key.
 */
package app.mvp.view;

import com.synofen.app.bean.netresponse.CommentListResponse;
import com.synofen.app.bean.netresponse.PicListResponse;
import com.synofen.app.bean.response.RecommendVideoResponseBean;

import app.core.PresenterView;

public interface CommentView extends PresenterView {


    void showPicList(PicListResponse result);

    void showRecommendVideos(RecommendVideoResponseBean result);

    void onCommentError(String msg, Exception e, int key);

    void showComments(CommentListResponse result);

    void onPicError(String msg, Exception e, int key);

    void onRecommendError(String msg, Exception e, int key);
}
