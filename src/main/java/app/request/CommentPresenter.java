/*
 * Sends comment requests through MainApi and hands each result to a callback. Every method casts
 * that callback to app.presenter.CommentPresenter to get a Context from resolveContext(). Adding a
 * comment and replying both call saveComment; they differ only in the id they pass and in the
 * second argument, 1 versus 2. The two list methods call getCommentList with identical arguments
 * and differ only in which callback they notify. A request is sent only for a BaseActivity context
 * and is bound to its DESTROY event. Any other context fails at once with an empty message, a null
 * exception and code 4101.
 */
package app.request;

import android.content.Context;

import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.CommentListResponse;
import com.synofen.app.bean.response.SaveCommentResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api.MainApi;
import app.core.ParamsSerializer;
import app.network.ServiceFactory;
import user.session.AppPrefs;

/**
 * 评论模块 API 实现 - 负责网络请求调用，结果回调给 presenter
 * 包含：接口实现 + 本类的回调接口（presenter 实现）
 */
public class CommentPresenter extends ParamsSerializer implements CommentContract {

    @Override
    public void addComment(int columnId, String bodyText, final CommentPresenter.SaveCommentCallback presenter) {
        // The fully qualified name is needed because the implementing class shares this class's
        // simple name. The cast throws if the callback is any other type.
        Context context = ((app.presenter.CommentPresenter) presenter).resolveContext();
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            MainApi mainApi = ServiceFactory.createService(MainApi.class);
            // Sends the column id with 1 as the second argument, plus the user name and avatar
            // stored in AppPrefs. The comment therefore carries the author details held on the
            // device, not values supplied by the caller.
            mainApi.saveComment(columnId, 1, bodyText, AppPrefs.getUserName(), AppPrefs.getUserAvatar())
                    .compose(new RemoteTransformer(context))
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<SaveCommentResponse>(context) {
                        @Override
                        public void onNext(SaveCommentResponse response) {
                            presenter.onSuccess(response);
                        }

                        @Override
                        public void onError(ErrorException e) {
                            super.onError(e);
                            // Forwards the server message, the exception itself and its code. On
                            // the non-activity branch below the exception is null, so implementers
                            // must accept a null exception.
                            presenter.onFailure3(e.msg, e, e.code);
                        }
                    });
        } else {
            presenter.onFailure3("", null, 4101);
        }
    }

    @Override
    public void replyComment(int parentCommentId, String bodyText, final CommentPresenter.ReplyCallback presenter) {
        Context context = ((app.presenter.CommentPresenter) presenter).resolveContext();
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            MainApi mainApi = ServiceFactory.createService(MainApi.class);
            // Identical to addComment except that the parent comment id is sent and the second
            // argument is 2. Results go to the ReplyCallback methods.
            mainApi.saveComment(parentCommentId, 2, bodyText, AppPrefs.getUserName(), AppPrefs.getUserAvatar())
                    .compose(new RemoteTransformer(context))
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<SaveCommentResponse>(context) {
                        @Override
                        public void onNext(SaveCommentResponse response) {
                            presenter.onSuccess3(response);
                        }

                        @Override
                        public void onError(ErrorException e) {
                            super.onError(e);
                            presenter.onFailure4(e.msg, e, e.code);
                        }
                    });
        } else {
            presenter.onFailure4("", null, 4101);
        }
    }

    @Override
    public void loadComments(int columnId, int pageIndex, int pageSize, final CommentPresenter.CommentsCallback presenter) {
        Context context = ((app.presenter.CommentPresenter) presenter).resolveContext();
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            MainApi mainApi = ServiceFactory.createService(MainApi.class);
            mainApi.getCommentList(columnId, pageIndex, pageSize)
                    .compose(new RemoteTransformer(context))
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<CommentListResponse>(context) {
                        @Override
                        public void onNext(CommentListResponse response) {
                            // Calls onSuccess2 rather than onSuccess because HotCommentsCallback
                            // also declares a method taking a CommentListResponse. If both were
                            // named onSuccess, one implementing class would have a single method
                            // for both and could not tell the two lists apart.
                            presenter.onSuccess2(response);
                        }

                        @Override
                        public void onError(ErrorException e) {
                            super.onError(e);
                            presenter.onFailure2(e.msg, e, e.code);
                        }
                    });
        } else {
            presenter.onFailure2("", null, 4101);
        }
    }

    @Override
    public void loadHotComments(int columnId, int pageIndex, int pageSize, final CommentPresenter.HotCommentsCallback presenter) {
        Context context = ((app.presenter.CommentPresenter) presenter).resolveContext();
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            MainApi mainApi = ServiceFactory.createService(MainApi.class);
            // Uses the same endpoint and arguments as loadComments; only the callback methods
            // differ. Whatever separates hot comments from normal ones is not decided here.
            mainApi.getCommentList(columnId, pageIndex, pageSize)
                    .compose(new RemoteTransformer(context))
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<CommentListResponse>(context) {
                        @Override
                        public void onNext(CommentListResponse response) {
                            presenter.onSuccess(response);
                        }

                        @Override
                        public void onError(ErrorException e) {
                            super.onError(e);
                            presenter.onFailure(e.msg, e, e.code);
                        }
                    });
        } else {
            presenter.onFailure("", null, 4101);
        }
    }

    /**
     * The numbered method names keep these methods distinct from ReplyCallback's, whose success
     * method takes the same SaveCommentResponse type.
     */
    public interface SaveCommentCallback {
        void onSuccess(SaveCommentResponse response);
        void onFailure3(String msg, Exception e, int code);
    }

    public interface ReplyCallback {
        void onSuccess3(SaveCommentResponse response);
        void onFailure4(String msg, Exception e, int code);
    }

    public interface CommentsCallback {
        void onSuccess2(CommentListResponse response);
        void onFailure2(String msg, Exception e, int code);
    }

    public interface HotCommentsCallback {
        void onSuccess(CommentListResponse response);
        void onFailure(String msg, Exception e, int code);
    }
}
