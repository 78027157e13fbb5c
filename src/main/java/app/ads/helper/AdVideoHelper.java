/*
 * Fires one-off requests through the MiscApi service and turns each reply into a success or
 * failure callback. Each request method runs its call on the RxJava io scheduler and delivers the
 * reply on the Android main thread to a ToastObserver. The response handlers parse the body as
 * JSON and count only a numeric code of 200 as success. No state is kept between calls. Callbacks
 * may be null, in which case the result is dropped after the observer's own handling.
 */
package app.ads.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.synofen.app.MApplication;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;

import org.json.JSONException;
import org.json.JSONObject;

import api.MiscApi;
import app.network.ServiceFactory;
import app.util.DensityUtils;
import app.util.SpUtils;
import user.session.AppPrefs;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AdVideoHelper {

    public static final String AD_VIDEO = "ad_video";
    public static final String AD_VIDEO_CLICK_DOWN = "ad_video_click_down";
    public static final int AD_VIDEO_CODE_11 = 11;
    public static final int AD_VIDEO_CODE_12 = 12;
    public static final int AD_VIDEO_CODE_13 = 13;
    public static final int AD_VIDEO_CODE_14 = 14;
    public static final int AD_VIDEO_CODE_15 = 15;
    public static final int AD_VIDEO_CODE_16 = 16;

    /**
     * reportAdStats reports to this callback, but only from onNext: a stream error never reaches
     * it.
     */
    public interface FeedbackCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Gets the outcome of the request helpers below. onSuccess comes only for a JSON reply with
     * code 200. onFailure comes for a null body, an unparseable body, any other code or a stream
     * error.
     */
    public interface ActionCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Sends the three counters stored in SpUtils under normal_click, normal_show and useful_click,
     * each 0 if never stored. This method only reads the counters; it doesn't reset them.
     */
    public static void reportAdStats(Activity activity, final FeedbackCallback callback) {
        int click = SpUtils.getDefault().getInt("normal_click", 0);
        int show = SpUtils.getDefault().getInt("normal_show", 0);
        int must = SpUtils.getDefault().getInt("useful_click", 0);
        // There is no onError override here, so a failed request goes only to ToastObserver's own
        // handling and the callback is not told.
        ServiceFactory.createManageService(MiscApi.class).reportAdAccount(click, show, must).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ToastObserver<String>(activity) {
            public void onNext(String s) {
                // isEmpty covers both a null and an empty body, so either one ends in onFailure.
                if (TextUtils.isEmpty(s)) {
                    if (callback != null) {
                        callback.onFailure();
                        return;
                    }
                    return;
                }
                // A JSONException is logged and swallowed; json stays null and the next check
                // reports failure.
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json == null) {
                    if (callback != null) {
                        callback.onFailure();
                        return;
                    }
                    return;
                }
                // optInt gives 0 when code is missing or not numeric, so such replies count as
                // failure. For example, {"code":200} succeeds and {"code":500} fails.
                if (200 == json.optInt("code")) {
                    if (callback != null) {
                        callback.onSuccess();
                        return;
                    }
                    return;
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Sends markFalseNickname with postId. Unlike reportAdStats, it also overrides onError so the
     * callback hears about stream failures.
     */
    public static void updateVideoById(Context base, long postId, final ActionCallback callback) {
        ServiceFactory.createManageService(MiscApi.class).markFalseNickname(postId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ToastObserver<String>(base) {
            public void onNext(String s) {
                // Only null is caught here; a body that isn't valid JSON is caught by the parse
                // step below.
                if (s == null) {
                    if (callback != null) {
                        callback.onFailure();
                        return;
                    }
                    return;
                }
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json == null) {
                    if (callback != null) {
                        callback.onFailure();
                        return;
                    }
                    return;
                }
                if (200 == json.optInt("code")) {
                    if (callback != null) {
                        callback.onSuccess();
                        return;
                    }
                    return;
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }

            // super.onError runs first, so ToastObserver's own error handling happens before the
            // caller's onFailure.
            public void onError(ErrorException e) {
                super.onError(e);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Same reply handling as updateVideoById, but the request sent is markFalseUser(postId).
     */
    public static void deleteVideoById(Context base, long postId, final ActionCallback callback) {
        ServiceFactory.createManageService(MiscApi.class).markFalseUser(postId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ToastObserver<String>(base) {
            public void onNext(String s) {
                if (s == null) {
                    if (callback != null) {
                        callback.onFailure();
                        return;
                    }
                    return;
                }
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json == null) {
                    if (callback != null) {
                        callback.onFailure();
                        return;
                    }
                    return;
                }
                if (200 == json.optInt("code")) {
                    if (callback != null) {
                        callback.onSuccess();
                        return;
                    }
                    return;
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }

            public void onError(ErrorException e) {
                super.onError(e);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Sends deleteReply with the int index; the reply is mapped to the callback by the same
     * code-200 rule as the id-based methods.
     */
    public static void updateVideoByIndex(Context base, int index, final ActionCallback callback) {
        ServiceFactory.createManageService(MiscApi.class).deleteReply(index).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ToastObserver<String>(base) {
            public void onNext(String s) {
                if (s == null) {
                    if (callback != null) {
                        callback.onFailure();
                        return;
                    }
                    return;
                }
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json == null) {
                    if (callback != null) {
                        callback.onFailure();
                        return;
                    }
                    return;
                }
                if (200 == json.optInt("code")) {
                    if (callback != null) {
                        callback.onSuccess();
                        return;
                    }
                    return;
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }

            public void onError(ErrorException e) {
                super.onError(e);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Shorthand for sendVideoEvent with an empty term; the did value goes out as the index
     * argument.
     */
    public static void sendVideoEventDefault(Context mContext, int did, ActionCallback callback) {
        sendVideoEvent(mContext, did, "", callback);
    }

    /**
     * Sends getMaInfo with postId, the current user id as a string, the fixed value "1" and
     * position. There is no callback and the reply is ignored, so errors show up only through
     * ToastObserver.
     */
    public static void reportVideoClick(Activity base, String postId, String position) {
        ServiceFactory.createManageService(MiscApi.class).getMaInfo(postId, String.valueOf(AppPrefs.getUserId()), "1", position).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ToastObserver<String>(base) {
            public void onNext(String s) {
            }
        });
    }

    /**
     * Sends markFalseAvatar(postId) and reports through the same code-200 rule.
     */
    public static void fetchVideoById(Context base, long postId, final ActionCallback callback) {
        ServiceFactory.createManageService(MiscApi.class).markFalseAvatar(postId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ToastObserver<String>(base) {
            public void onNext(String s) {
                if (s == null) {
                    if (callback != null) {
                        callback.onFailure();
                        return;
                    }
                    return;
                }
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json == null) {
                    if (callback != null) {
                        callback.onFailure();
                        return;
                    }
                    return;
                }
                if (200 == json.optInt("code")) {
                    if (callback != null) {
                        callback.onSuccess();
                        return;
                    }
                    return;
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }

            public void onError(ErrorException e) {
                super.onError(e);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Sends deleteComment with the index; the reply handling and error path match the methods
     * above.
     */
    public static void fetchVideoByIndex(Context base, int index, final ActionCallback callback) {
        ServiceFactory.createManageService(MiscApi.class).deleteComment(index).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ToastObserver<String>(base) {
            public void onNext(String s) {
                if (s == null) {
                    if (callback != null) {
                        callback.onFailure();
                        return;
                    }
                    return;
                }
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json == null) {
                    if (callback != null) {
                        callback.onFailure();
                        return;
                    }
                    return;
                }
                if (200 == json.optInt("code")) {
                    if (callback != null) {
                        callback.onSuccess();
                        return;
                    }
                    return;
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }

            public void onError(ErrorException e) {
                super.onError(e);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * The device id comes from DensityUtils using the application instance, not base, so base is
     * used only to build the observer.
     */
    public static void sendVideoEvent(Context base, int index, String term, final ActionCallback callback) {
        ServiceFactory.createManageService(MiscApi.class).queryDidWithNum(index, DensityUtils.getDeviceId(MApplication.getInstance()), term).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ToastObserver<String>(base) {
            public void onNext(String s) {
                if (s == null) {
                    if (callback != null) {
                        callback.onFailure();
                        return;
                    }
                    return;
                }
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json == null) {
                    if (callback != null) {
                        callback.onFailure();
                        return;
                    }
                    return;
                }
                // Success only on a numeric code of 200; everything else, including a reply with
                // no code field, goes to onFailure.
                if (200 == json.optInt("code")) {
                    if (callback != null) {
                        callback.onSuccess();
                        return;
                    }
                    return;
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }

            // Reports a stream failure as onFailure after the base observer has handled it.
            public void onError(ErrorException e) {
                super.onError(e);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

}
