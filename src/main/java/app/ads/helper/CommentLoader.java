package app.ads.helper;

import android.content.Context;

import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.response.NewCommentListResponse;
import com.synofen.app.bean.response.ReplyListResponse;

import java.util.List;

import api.MainApi;

import app.network.ServiceFactory;

import io.reactivex.Observable;

/**
 * Loads the replies of a comment: the next page of new replies after a reply id, or the first page
 * of hot replies. A failed or empty answer reaches onEmpty.
 */
public class CommentLoader {

    public static void loadReplies(Context context, int commentId, int lastReplyId, CommentListCallback callback) {
        request(context, ServiceFactory.createService(MainApi.class).listNewCommentReplies(commentId, lastReplyId), callback);
    }

    public static void loadFirstReplies(Context context, int commentId, CommentListCallback callback) {
        request(context, ServiceFactory.createService(MainApi.class).listHotCommentReplies(commentId, 1), callback);
    }

    private static void request(Context context, Observable<BaseResponse<ReplyListResponse>> observable,
                                final CommentListCallback callback) {
        observable.compose(new RemoteTransformer<ReplyListResponse>(context))
                .subscribe(new ToastObserver<ReplyListResponse>(context) {
                    @Override
                    public void onNext(ReplyListResponse response) {
                        if (response == null) {
                            callback.onEmpty();
                        } else {
                            callback.onReplies(response.getReplyList(), response.isHasMore());
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        callback.onEmpty();
                    }
                });
    }

    public interface CommentListCallback {
        void onEmpty();

        void onReplies(List<NewCommentListResponse.ReplyBean> replyList, boolean hasMore);
    }
}
