/*
 * Follows or unfollows a model by id through the server API. On success each method shows a result
 * toast, updates the FollowStateHelper cache, posts a FollowStateChangeEvent for the accid and
 * then calls the optional callback. On failure the base observer runs first and then the callback.
 * A successful follow also passes the response's model accid and message list to
 * ChatThanksScheduler.
 */
package app.ads.helper;

import android.app.Activity;

import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.FollowStateChangeEvent;
import com.synofen.app.bean.ymresponse.SaveFollowResponse;
import com.synofen.app.db.help.FollowStateHelper;

import api2.ApiService;
import app.net2.ApiClients;
import app.popup.ToastUtils;
import com.synofen.app.bean.ymresponse.BaseResponse2;
import org.greenrobot.eventbus.EventBus;

public class FollowHelper {
    /**
     * Both callback interfaces have the same shape; passing null skips notification.
     */
    public interface FollowCallback {
        void onSuccess();
        void onError(YmErrorException errorException);
    }

    public interface UnfollowCallback {
        void onSuccess();
        void onError(YmErrorException errorException);
    }

    /**
     * modelId is sent as a string; accid is used only for the posted event.
     */
    public static void follow(Activity activity, final String accid, final int modelId,
                              final FollowCallback callback) {
        ApiService apiService = ApiClients.createYmApiService(ApiService.class);
        apiService.saveFollow(String.valueOf(modelId))
                .compose(new YmRemoteTransformer(activity))
                .subscribe(new YmToastObserver<SaveFollowResponse>(activity) {
                    @Override
                    public void onCatchNext(SaveFollowResponse response) throws Exception {
                        ToastUtils.showResult(activity, "关注成功", true);
                        // Local state is updated before the event is posted, so subscribers see
                        // the new follow state.
                        FollowStateHelper.getInstance().addFollowModel(modelId);
                        EventBus.getDefault().post(new FollowStateChangeEvent(accid));
                        if (null != callback) {
                            callback.onSuccess();
                        }
                        // Runs after the callback, with values taken from the follow response.
                        ChatThanksScheduler.scheduleChatThanks(response.getModelAccid(), response.getYxMsgList());
                    }

                    @Override
                    public void onError(YmErrorException errorException) {
                        super.onError(errorException);
                        if (null != callback) {
                            callback.onError(errorException);
                        }
                    }
                });
    }

    /**
     * Mirrors follow() but schedules nothing.
     */
    public static void unfollow(Activity activity, final String accid, final int modelId,
                                final UnfollowCallback callback){
        ApiService apiService= ApiClients.createYmApiService(ApiService.class);
        apiService.cancelFollow(modelId+"")
                .compose(new YmRemoteTransformer(activity))
                .subscribe(new YmToastObserver<BaseResponse2>(activity) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                        ToastUtils.showResult(activity, "已取消关注", true);
                        // delFollowModel removes the id that addFollowModel records on follow, and
                        // this runs before the event.
                        FollowStateHelper.getInstance().delFollowModel(modelId);
                        EventBus.getDefault().post(new FollowStateChangeEvent(accid));
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(YmErrorException errorException) {
                        super.onError(errorException);
                        if (null != callback) {
                            callback.onError(errorException);
                        }
                    }
                });
    }
}
