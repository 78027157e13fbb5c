/*
 * Sends collect, uncollect, like and unlike requests through MainApi and passes each result to a
 * typed callback. The four collect and uncollect methods share one static guard,
 * GiftCache.picFlagZ: it is set before a request and cleared in the handlers, and while it is set,
 * another such call returns silently with no request and no callback. Success replies of those
 * four methods also set GiftCache.giftFlagL and giftFlagM to true; the two Context-based ones set
 * them on error as well. Every request goes through RemoteTransformer, and the Activity-based pair
 * also unbinds on DESTROY.
 */
package app.ads.helper;

import android.app.Activity;
import android.content.Context;

import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.PicCollectResponse;
import com.synofen.app.bean.netresponse.UnCollectResponse;
import com.synofen.app.bean.netresponse.VideoCollectResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import api.MainApi;
import app.config.GiftCache;
import app.network.ServiceFactory;
import user.session.AppPrefs;

/**
 * 该类专用于收藏、取消收藏、点赞操作
 */
public class CollectHelper {

    /**
     * 收藏 image 类型
     */
    public static void collectPic(Context context, int picId, String picUrl, int authId, String tag, int width, int height, int pos, final PicCollectCallback callback) {
        // Drop the call while any collect or uncollect request is pending; the caller gets no
        // callback in that case.
        if (GiftCache.picFlagZ) {
            return;
        }
        // Set before the request so a call arriving before the reply sees it. Each handler below
        // clears it; otherwise every later collect or uncollect call would be ignored.
        GiftCache.picFlagZ = true;
        Map<String, String> params = new HashMap<>();
        params.put("apid", picId + "");
        params.put("title", picUrl);
        params.put("origin", tag);
        params.put("originHeight", height + "");
        params.put("originWidth", width + "");
        params.put("pid", authId + "");
        // pos is sent 1-based: list index 0 goes out as "1".
        params.put("pos", String.valueOf((pos + 1)));
        // vipType carries the current VIP level from AppPrefs.
        params.put("vipType", AppPrefs.getMmVipLevel() + "");

        ServiceFactory.createService(MainApi.class).collectPic(params)
                .compose(new RemoteTransformer(context))
                .subscribe(new ToastObserver<PicCollectResponse>(context) {
                    @Override
                    public void onNext(PicCollectResponse response) {
                        // Both gift flags are raised on success and, in this method, on failure
                        // too.
                        GiftCache.giftFlagL = true;
                        GiftCache.giftFlagM = true;
                        GiftCache.picFlagZ = false;
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // Here the flags are reset before super.onError; uncollectItem calls super
                        // first.
                        GiftCache.giftFlagL = true;
                        GiftCache.giftFlagM = true;
                        GiftCache.picFlagZ = false;
                        super.onError(e);
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                });
    }

    /**
     * 取消收藏
     */
    public static void uncollectItem(Context context, int picId, int favoritesid, int type, int pos, final CollectCallback callback) {
        // Same shared guard as collectPic, so a pending collect also blocks an uncollect.
        if (GiftCache.picFlagZ) {
            return;
        }
        GiftCache.picFlagZ = true;
        Map<String, String> params = new HashMap<>();
        // id takes picId while apid takes favoritesid; collectionType is whatever type the caller
        // passes.
        params.put("id", picId + "");
        params.put("collectionType", type + "");
        params.put("pos", String.valueOf((pos + 1)));
        params.put("apid", favoritesid + "");
        ServiceFactory.createService(MainApi.class).uncollect(params)
                .compose(new RemoteTransformer(context))
                .subscribe(new ToastObserver<UnCollectResponse>(context) {
                    @Override
                    public void onNext(UnCollectResponse response) {
                        GiftCache.giftFlagL = true;
                        GiftCache.giftFlagM = true;
                        GiftCache.picFlagZ = false;
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // super.onError runs before the flags are reset, and the gift flags are
                        // raised on failure as well.
                        super.onError(e);
                        GiftCache.giftFlagL = true;
                        GiftCache.giftFlagM = true;
                        GiftCache.picFlagZ = false;
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                });
    }

    /**
     * 收藏 video 类型
     */
    public static void collectVideo(Activity activity, int videoId, String title, String origin, int originHeight, int originWidth, String videoUrl, String duration, int videoHeight, int videoWidth, VideoCollectCallback callback) {
        // Shares the guard with the picture methods, so any pending collect or uncollect blocks
        // this call.
        if (GiftCache.picFlagZ) {
            return;
        }
        GiftCache.picFlagZ = true;
        Map<String, String> params = new HashMap<>();
        params.put("avid", videoId + "");
        params.put("title", title);
        params.put("origin", origin);
        params.put("originHeight", originHeight + "");
        params.put("originWidth", originWidth + "");
        params.put("videoUrl", videoUrl);
        params.put("duration", duration);
        params.put("videoHeight", videoHeight + "");
        params.put("videoWidth", videoWidth + "");
        params.put("vipType", AppPrefs.getMmVipLevel() + "");
        // The cast to BaseActivity means activity must be a BaseActivity for the lifecycle binding
        // to work.
        ServiceFactory.createService(MainApi.class).collectArticleVideo(params)
                .compose(new RemoteTransformer(activity))
                .compose(((BaseActivity) activity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<VideoCollectResponse>(activity) {
                    @Override
                    public void onNext(VideoCollectResponse response) {
                        // Gift flags are raised only on success here; onError below leaves them
                        // untouched.
                        GiftCache.giftFlagL = true;
                        GiftCache.giftFlagM = true;
                        GiftCache.picFlagZ = false;
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // On failure only the guard is cleared; giftFlagL and giftFlagM keep their
                        // previous values.
                        super.onError(e);
                        GiftCache.picFlagZ = false;
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Also reached without onNext or onError when the activity is destroyed first.
                        GiftCache.picFlagZ = false;
                    }
                });
    }

    /**
     * 取消收藏
     */
    public static void uncollectVideo(Activity activity, int picId, final UnCollectCallback callback) {
        // Same shared guard; returns without a callback if another collect or uncollect is
        // pending.
        if (GiftCache.picFlagZ) {
            return;
        }
        GiftCache.picFlagZ = true;
        Map<String, String> params = new HashMap<>();
        params.put("id", picId + "");
        // collectionType is fixed to "2", and no pos or apid is sent, unlike uncollectItem.
        params.put("collectionType", "2");
        ServiceFactory.createService(MainApi.class).uncollect(params)
                .compose(new RemoteTransformer(activity))
                .compose(((BaseActivity) activity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<UnCollectResponse>(activity) {
                    @Override
                    public void onNext(UnCollectResponse response) {
                        GiftCache.giftFlagL = true;
                        GiftCache.giftFlagM = true;
                        GiftCache.picFlagZ = false;
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        GiftCache.picFlagZ = false;
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }

                    // Clears the guard even when the DESTROY binding ends the stream before any
                    // reply arrives.
                    @Override
                    public void onComplete() {
                        GiftCache.picFlagZ = false;
                    }
                });
    }

    /**
     * Not guarded by picFlagZ and touches no GiftCache flags, so each call sends its own request.
     */
    public static void likeItem(Context context, int id, int type, LikeCallback callback) {
        ServiceFactory.createService(MainApi.class).like(id, type)
                .compose(new RemoteTransformer(context))
                .subscribe(new ToastObserver<EmptyResponse>(context) {
                    @Override
                    public void onNext(EmptyResponse response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                });
    }

    /**
     * Mirror of likeItem that sends unlike(id, type), with the same callback mapping.
     */
    public static void unlikeItem(Context context, int id, int type, UnlikeCallback callback) {
        ServiceFactory.createService(MainApi.class).unlike(id, type)
                .compose(new RemoteTransformer(context))
                .subscribe(new ToastObserver<EmptyResponse>(context) {
                    @Override
                    public void onNext(EmptyResponse response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                });
    }

    public interface UnlikeCallback {
        void onSuccess(EmptyResponse response);

        void onFailure(ErrorException e);
    }

    public interface LikeCallback {
        void onSuccess(EmptyResponse response);

        void onFailure(ErrorException e);
    }

    public interface UnCollectCallback {
        void onSuccess(UnCollectResponse response);

        void onFailure(ErrorException e);
    }

    public interface VideoCollectCallback {
        void onSuccess(VideoCollectResponse response);

        void onFailure(ErrorException e);
    }

    /**
     * Despite its name, it receives an UnCollectResponse; uncollectItem uses it.
     */
    public interface CollectCallback {
        void onSuccess(UnCollectResponse response);

        void onFailure(ErrorException e);
    }

    /**
     * collectPic delivers its reply here; onFailure comes after ToastObserver's error handling.
     */
    public interface PicCollectCallback {
        void onSuccess(PicCollectResponse response);

        void onFailure(ErrorException e);
    }

}
