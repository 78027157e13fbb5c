/*
 * Wraps two main API calls, one that likes an article and one that cancels a like, and forwards
 * each result to an optional callback. On failure, the base observer's onError runs first and the
 * callback's onError runs after it.
 */
package app.ads.helper;

import android.content.Context;

import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.ThumbResponse;

import api.MainApi;

import app.network.ServiceFactory;

public class ThumbRequests {

    /**
     * The callback may be null; the request is still sent, and only the base observer sees the
     * outcome.
     */
    public static void requestThumb(Context context, int contentId, int articleType, final ThumbCallback callback) {
        ServiceFactory.createService(MainApi.class).thumbUpArticle(contentId, articleType)
                .compose(new RemoteTransformer<ThumbResponse>(context)).subscribe(new ToastObserver<ThumbResponse>(context) {
                    @Override
                    public void onNext(ThumbResponse bean) {
                        if (callback != null) {
                            callback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        // super.onError runs before the callback, so the base handling happens
                        // whether or not a callback is given.
                        super.onError(errorException);
                        if (callback != null) {
                            callback.onError(errorException);
                        }
                    }
                });
    }

    /**
     * Gets the parsed like response on success, or the ErrorException built by the request chain
     * on failure.
     */
    public interface ThumbCallback {
        void onSuccess(ThumbResponse bean);

        void onError(ErrorException errorException);
    }

    /**
     * Cancels a like; the callback gets the empty response on success, with errors handled as in
     * requestThumb.
     */
    public static void requestEmpty(Context context, int contentId, int type, final EmptyCallback callback) {
        // The API takes the two ids in reverse order
        ServiceFactory.createService(MainApi.class).cancelChoiceThumbUp(type, contentId)
                .compose(new RemoteTransformer<EmptyResponse>(context)).subscribe(new ToastObserver<EmptyResponse>(context) {
                    @Override
                    public void onNext(EmptyResponse baseResponse) {
                        if (callback != null) {
                            callback.onSuccess(baseResponse);
                        }
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                        if (callback != null) {
                            callback.onError(errorException);
                        }
                    }
                });
    }

    public interface EmptyCallback {
        void onSuccess(EmptyResponse baseResponse);

        void onError(ErrorException errorException);
    }
}
