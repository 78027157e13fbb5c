/*
 * Posts a comment or a reply on a topic after a local content filter and reports the result
 * through SaveCallback. Both methods remove spaces from the text, lowercase it, and reject it with
 * a toast if it contains any non-empty entry of GiftCache.seenNames, compared case-insensitively.
 * In that case no request is sent and the callback is not called. Otherwise the request goes
 * through RemoteTransformer and ToastObserver, and the callback receives the new id and the audit
 * flag, or a failure.
 */
package app.ads.helper;

import android.content.Context;
import android.text.TextUtils;

import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.response.SaveCommentResponse;
import com.synofen.app.bean.response.SaveReplyResponse;

import java.util.List;

import app.config.GiftCache;
import app.network.ServiceFactory;
import app.util.ToastUtils;
import api.MainApi;
import user.session.AppPrefs;

public class CommentHelper {

    /**
     * onFailure receives null when the server answers with a null body, and receives the
     * ErrorException when the request fails.
     */
    public interface SaveCallback {
        void onSuccess(int replyId, boolean isNeedAudit);
        void onFailure(ErrorException errorException);
    }

    /**
     * A null content returns at once, without calling the callback. The comment also carries the
     * user's name and avatar from AppPrefs.
     */
    public static void saveComment(Context context, int topicId, int landlordId, String content, SaveCallback callback) {
        if (content == null) {
            return;
        }

        List<String> seenNames = GiftCache.seenNames;
        if (seenNames != null && seenNames.size() > 0) {
            // For example, "Ab C" becomes "abc", so a blocked entry "BC" matches despite the space
            // and the case.
            String reqT = content.replaceAll(" ", "").toLowerCase();
            for (String item : GiftCache.seenNames) {
                if (!TextUtils.isEmpty(item) && reqT.contains(item.toLowerCase())) {
                    ToastUtils.showTopToast("评论失败，内容包含非法字符");
                    return;
                }
            }
        }

        MainApi apiService = ServiceFactory.createService(MainApi.class);
        apiService.saveComment(topicId, landlordId, content, AppPrefs.getUserName()
                , AppPrefs.getUserAvatar())
                .compose(new RemoteTransformer(context))
                .subscribe(new ToastObserver<SaveCommentResponse>(context) {
                    @Override
                    public void onNext(SaveCommentResponse response) {
                        if (response == null) {
                            if (callback != null) {
                                callback.onFailure(null);
                            }
                        } else {
                            if (callback != null) {
                                // The replyId argument of the callback carries the new comment id
                                // here.
                                callback.onSuccess(response.getCommentId(),response.isNeedAudit());
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        // The base observer handles the error before the callback is told.
                        super.onError(errorException);
                        if (callback != null) {
                            callback.onFailure(errorException);
                        }
                    }
                });
    }

    /**
     * Follows the same filter and callback rules as saveComment. replyId is sent with the request,
     * and unlike saveComment no name or avatar is sent.
     */
    public static void saveReply(Context context, int topicId, int landlordId, String content, long replyId, SaveCallback callback) {
        if (content == null) {
            return;
        }

        List<String> seenNames = GiftCache.seenNames;
        if (seenNames != null && seenNames.size() > 0) {
            String reqT = content.replaceAll(" ", "").toLowerCase();
            for (String item : GiftCache.seenNames) {
                if (!TextUtils.isEmpty(item) && reqT.contains(item.toLowerCase())) {
                    ToastUtils.showTopToast("回复失败，内容包含非法字符");
                    return;
                }
            }
        }

        MainApi apiService = ServiceFactory.createService(MainApi.class);
        apiService.saveReply(topicId, landlordId, content, replyId)
                .compose(new RemoteTransformer(context))
                .subscribe(new ToastObserver<SaveReplyResponse>(context) {
                    @Override
                    public void onNext(SaveReplyResponse response) {
                        if (response == null) {
                            if (callback != null) {
                                callback.onFailure(null);
                            }
                        } else {
                            if (callback != null) {
                                // Here the callback receives the id of the saved reply.
                                callback.onSuccess(response.getReplyId(), response.isNeedAudit());
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                        if (callback != null) {
                            callback.onFailure(errorException);
                        }
                    }
                });
    }
}
