/*
 * Adds or removes a like on a comment within a topic. Each method sends the request through
 * RemoteTransformer and ToastObserver. On success it updates CommentPraiseStateHelper for the
 * topic and comment pair, then calls the optional callback. On error the base observer runs first
 * and the callback gets onFailure.
 */
package app.ads.helper;

import android.content.Context;

import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.db.help.CommentPraiseStateHelper;

import api.MainApi;
import app.network.ServiceFactory;

public class PraiseHelper {
    /**
     * onFailure carries no error details.
     */
    public interface PraiseCallback {
        void onSuccess();
        void onFailure();
    }

    public static void cancelPraise(Context context, int topicId, int commentId, PraiseCallback callback){
        MainApi apiService= ServiceFactory.createService(MainApi.class);
        apiService.cancelPraise(topicId, commentId)
                .compose(new RemoteTransformer(context))
                .subscribe(new ToastObserver<EmptyResponse>(context) {
                    @Override
                    public void onNext(EmptyResponse emptyBean) {
                        // The response body is not read; any successful response removes the pair
                        // from the local praise state.
                        CommentPraiseStateHelper.getInstance().delPraise(topicId,commentId);
                        if(null != callback){
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                        if(null != callback){
                            callback.onFailure();
                        }
                    }
                });
    }

    public static void praise(Context context, int topicId, int commentId, PraiseCallback callback){
        MainApi apiService= ServiceFactory.createService(MainApi.class);
        apiService.savePraise(topicId, commentId)
                .compose(new RemoteTransformer(context))
                .subscribe(new ToastObserver<EmptyResponse>(context) {
                    @Override
                    public void onNext(EmptyResponse emptyBean) {
                        // The local praise state is recorded only after the server accepts the
                        // request.
                        CommentPraiseStateHelper.getInstance().addPraise(topicId,commentId);
                        if(null != callback){
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                        if(null != callback){
                            callback.onFailure();
                        }
                    }
                });
    }

}
