/*
 * Loads three kinds of ads and sizes the views that hold them. loadNativeAd requests express ads
 * and reports the outcome to a NativeAdCallback. loadFeedAd builds a feed client through
 * buildClient, which picks a template by slot id, then chooses one returned ad at random, reports
 * its impression and passes it with the client to a FeedAdCallback. showRewardVideo calls
 * LoadingDialog.showExisting, loads a reward video, shows it once loaded and reports its close as
 * onReward. getInstance gives one shared AdManager; its fields sogouClient and rewardVideoAd hold
 * the latest feed client and video and are replaced on every call.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.popup.LoadingDialog;
import com.synofen.app.MApplication;
import com.synofen.app.bean.AppParams;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.AdData;
import com.evrovan.feedads.api.SimpleAdMutiRequestListener;
import app.log.Logger;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * @desc: 广告管理器
 */

public class AdManager {

    /**
     * Set by getInstance the first time it finds the field null.
     */
    public static AdManager instance;
    /**
     * Holds the client from the most recent buildClient call; each loadFeedAd replaces it, so it
     * refers only to the latest feed request.
     */
    public AdClient sogouClient;

    public static AdManager getInstance() {
        // The first null test skips the lock once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Destroys the express ads a container holds and empties it, so a rebound row holds only the
     * ad added next.
     */
    public static void clearExpressAds(ViewGroup container) {
        // Each ad view is destroyed before removeAllViews, because removing a view only detaches
        // it and does not call destroy on it. Children that are not ad views are removed without
        // any other call.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof NativeExpressADView) {
                ((NativeExpressADView) child).destroy();
            }
        }
        container.removeAllViews();
    }

    /**
     * onLoaded gets true only with a non-empty list; onFailure is called only when the SDK reports
     * that no ad came.
     */
    public interface NativeAdCallback {
        /**
         * 广告加载成功回调
         *
         * @param result true:加载成功
         */
        void onLoaded(boolean result, List<NativeExpressADView> nativeAdList);

        public void onFailure();
    }

    /**
     * 加载信息流广告(腾讯广告)
     *
     * @param context
     * @param slotId
     * @param callback
     */
    public void loadNativeAd(Context context, String slotId, final NativeAdCallback callback) {
        // Only the load and no-ad events reach the callback; render, exposure, click, close and
        // leave-app events are ignored.
        NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> nativeExpressADViews) {
                if (null != callback) {
                    // A null or empty list still reaches onLoaded, with false, so callers must
                    // test the flag before touching the list, which may be null.
                    if (nativeExpressADViews != null && nativeExpressADViews.size() > 0) {
                        callback.onLoaded(true, nativeExpressADViews);
                    } else {
                        callback.onLoaded(false, nativeExpressADViews);
                    }

                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.log("SampleApp", "adError-->" + adError.getErrorMsg());
                if (null != callback) {
                    callback.onFailure();
                }
            }
        };
        // A new loader is built on each call with the slot id and listener; loadAD only starts the
        // request, and the result arrives later through adListener.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context,
                new ADSize(-1, -2), slotId, adListener);
        nativeExpressAD.loadAD(1);
    }

    /**
     * On success the chosen ad comes with the client that fetched it; on failure result is false
     * and both ad and client are null.
     */
    public interface FeedAdCallback {
        public void onResult(boolean result, AdData ad, AdClient adClient);
    }

    /**
     * 加载搜狗信息流广告
     *
     * @param slotId 广告位
     */
    public void loadFeedAd(final Activity activity, String slotId, final FeedAdCallback callback) {
        // buildClient also stores this client in sogouClient, replacing the previous one.
        final AdClient client = buildClient(slotId);
        client.with(activity).getAd(5, new SimpleAdMutiRequestListener() {
            @Override
            public void onComplete(final List<AdData> list) {
                // With no callback, or a null or empty list, nothing is reported: the callback is
                // not invoked in that case.
                if (callback != null && list != null && list.size() > 0) {
                    // nextInt(size) gives an index from 0 to size - 1, so with 3 ads returned each
                    // of indexes 0, 1 and 2 can be chosen.
                    AdData adData = list.get(new Random().nextInt(list.size()));
                    //通知广告被展示
                    adData.onAdImpression(activity);
                    callback.onResult(true, adData, client);
                }
            }

            @Override
            public void onFail(Exception exception) {
                // The base listener handles the failure first; the callback then gets false with
                // null ad and client.
                super.onFail(exception);
                if (callback != null) {
                    callback.onResult(false, null, null);
                }
            }
        });
    }

    /**
     * Built on the application context rather than the activity, with the app id from AppParams
     * and the slot id as mid. Slots 650 and 652 share one template, 651, 653 and 655 share
     * another, and 654 has its own.
     */
    private AdClient buildClient(String slotId) {
        // 初始化
        AdClient.Builder builder = AdClient.newClient(MApplication.getInstance().getApplicationContext())
                .pid(AppParams.getGLOBAL_SG_AD_APP_ID())
                .mid(slotId);
        // 按广告位设置模板尺寸
        switch (slotId) {
            // Each case label must be a compile-time constant; the SLOT_ fields are static final
            // String literals, which lets them appear here.
            case SLOT_650:
                builder.addAdTemplate(103, 780, 220);
                break;
            case SLOT_651:
                builder.addAdTemplate(103, 680, 410);
                break;
            case SLOT_652:
                builder.addAdTemplate(103, 780, 220);
                break;
            case SLOT_653:
                builder.addAdTemplate(103, 680, 410);
                break;
            case SLOT_654:
                builder.addAdTemplate(101, 480, 360);
                break;
            case SLOT_655:
                builder.addAdTemplate(103, 680, 410);
                break;
            // A slot id not listed here builds a client with no template added.
            default:
        }
        sogouClient = builder.create();
        return sogouClient;
    }


    /**
     * onReward is called when the video is closed, not from the reward event; onError is called on
     * a load or play error.
     */
    public interface AdCallback {
        /**
         * 关闭
         */
        void onReward();

        void onError();
    }

    /**
     * Slot ids matched by the switch in buildClient.
     */
    public final static String SLOT_650 = "650";

    public final static String SLOT_651 = "651";

    public final static String SLOT_652 = "652";

    public final static String SLOT_653 = "653";

    public static final String SLOT_654 = "654";

    public final static String SLOT_655 = "655";


    /**
     * 根据屏幕自适应缩放图片等
     *
     * @param view
     */
    public void resizeViewToScreen(View view, int adWidth, int adHeight, int dpPadding) {
        // position 1 gives the full screen width minus the padding, with height scaled to keep the
        // ad's aspect ratio.
        resizeViewToScreenWidth(view, adWidth, adHeight, dpPadding, 1);
    }

    /**
     * 根据屏幕自适应缩放图片等
     *
     * @param view
     * @param adWidth  设计图宽
     * @param adHeight 设计图高
     */
    public void resizeViewToScreenWidth(View view, int adWidth, int adHeight, int dpPadding, int position) {
        // The view must already have LayoutParams, since they are edited and set back. Example: a
        // 1080 px wide screen, padding that converts to 45 px, position 2 and a 780 x 220 design
        // give width (1080 - 45) / 2 = 517 and height 220 * 517 / 780, truncated to 145.
        ViewGroup.LayoutParams params = view.getLayoutParams();

        int wanted = ScreenUtils.getScreenWidth(view.getContext());
        int padding = dpPadding == 0
                ? 0
                : DensityUtils.dp2px(MApplication.getInstance().getApplicationContext(), dpPadding);
        // position splits the free width into equal columns and must be at least 1; 0 would throw
        // ArithmeticException.
        int factWidth = (wanted - padding) / position;

        // Float division keeps the fraction of the scale; adWidth must be above 0.
        float scale = (float) factWidth / adWidth;
        int height = (int) (adHeight * scale);

        params.height = height;
        params.width = factWidth;
        view.setLayoutParams(params);
    }

    /**
     * The listener below reads this field, not a local, so it acts on the ad created by the most
     * recent showRewardVideo call.
     */
    public RewardVideoAD rewardVideoAd;

    /**
     * 加载激励视频
     *
     * @param context
     * @param slot
     * @param callback
     */
    public void showRewardVideo(Context context, String slot, final AdCallback callback) {
        //加载中...
        LoadingDialog.showExisting(context);
        // The field is assigned before loadAD runs, so onADLoad finds it set.
        rewardVideoAd = new RewardVideoAD(context, slot, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Both the load path and the error path dismiss the dialog shown at the start.
                LoadingDialog.dismissAll();
                Logger.log("adUtils", "onADLoad");

                if (rewardVideoAd != null) {
                    // The ad is shown only when it has not been shown yet and is still valid;
                    // otherwise a message goes to ToastUtils.showTopToast and the callback gets
                    // nothing.
                    if (rewardVideoAd.hasShown()) {
                        ToastUtils.showTopToast("此条广告已经展示过，请再次请求广告后进行广告展示！");
                    } else {
                        if (rewardVideoAd.isValid()) {
                            rewardVideoAd.showAD();
                        } else {
                            ToastUtils.showTopToast("激励视频广告已过期，请再次请求广告后进行广告展示！");
                        }
                    }
                } else {
                    ToastUtils.showTopToast("成功加载广告后再进行广告展示！");
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
                Logger.log("adUtils", "onADShow");
            }

            @Override
            public void onADExpose() {
                Logger.log("adUtils", "onADExpose");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward event is only logged; the caller hears of it through onADClose.
                Logger.log("adUtils", "onReward");
            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {
                Logger.log("adUtils", "onVideoComplete");
            }

            @Override
            public void onADClose() {
                // Reported as a reward on every close, whether or not the reward event fired.
                if (callback != null) {
                    callback.onReward();
                }
                Logger.log("adUtils", "onADClose");
            }

            @Override
            public void onError(AdError adError) {
                // On error the callback gets onError and the code and message are shown as well as
                // logged.
                LoadingDialog.dismissAll();
                if (callback != null) {
                    callback.onError();
                }

                Logger.log("adUtils", "adError-->" + adError.getErrorCode() + " " + adError.getErrorMsg());
                ToastUtils.showTopToast(adError.getErrorCode() + " " + adError.getErrorMsg());
            }
        });
        // Starts loading only; showing happens in onADLoad.
        rewardVideoAd.loadAD();
    }
}
