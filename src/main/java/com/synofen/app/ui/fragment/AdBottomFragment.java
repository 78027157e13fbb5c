/*
 * Shows a bottom banner ad on a picture detail screen, or on its collect variant, and hides it for
 * VIP users. onViewCreated sizes the banner and, for non-VIP users with the slot's visibility flag
 * on, calls loadBanner. loadBanner picks an in-app image ad, a TTAdSdk express banner or a
 * UnifiedBannerView. Each loader reposts message 1 on the handler so the banner reloads every
 * BANNER_REFRESH_TIME, and failed loads retry while retryCount is below five. VipEvent posts rerun
 * the visibility check, and closing either removes the banner for VIP users or shows a VIP rights
 * dialog.
 */
package com.synofen.app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synofen.app.R;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.eventbus.VipEvent;
import com.synofen.app.ui.vip.VipRightsInfoDialog;
import com.synofen.app.widget.MotionAdEventRelativeLayout;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.util.AdError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import user.session.AppPrefs;

import org.greenrobot.eventbus.ThreadMode;

import app.util.AdCodeHelper;
import app.util.ScreenUtils;
import app.util.SpUtils;

import app.ads.helper.AdLoader;
import app.ads.helper.AdPlatformChooser;

public class AdBottomFragment extends Fragment {

    public static final String TAG = "AdBottomFragment";
    /**
     * Shown only for the in-app ad; hidden whenever an SDK banner is loaded into bannerContainer.
     */
    public ImageView selfAdImage;
    /**
     * The current UnifiedBannerView; each loadUnifiedBanner call destroys it and makes a new one,
     * and removeBanner and onDestroy destroy it too.
     */
    public UnifiedBannerView bannerView;
    /**
     * Holds the current SDK banner view; removeBanner and onDestroy set it to null, after which
     * loadCsjBanner and loadUnifiedBanner return at once without scheduling another refresh.
     */
    public FrameLayout bannerContainer;
    public MotionAdEventRelativeLayout bannerLayout;
    /**
     * Shared by all three loaders and never reset in this class, so after five failed loads in the
     * fragment's life no immediate retry happens and only the timed refresh remains.
     */
    public int retryCount = 0;

    // 定时刷新广告
    public final Handler handler = new Handler(msg -> {
        if (msg.what == 1) {
            if (!isDetached()) {
                loadBanner();
            }
        }
        return false;
    });

    /**
     * Chooses the slot key, the ad code ids and the visibility flag every loader reads; set it
     * through setCollect before onViewCreated so the first load uses the right slot.
     */
    public boolean collectMode;
    /**
     * The express ad now shown; a newly loaded one replaces it after it is destroyed, and
     * onDestroy destroys the last one.
     */
    private TTNativeExpressAd expressAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_ad_bottom, container, false);
        bannerLayout = inflate.findViewById(R.id.banner_rl);
        bannerContainer = inflate.findViewById(R.id.bannerContainer);
        selfAdImage = inflate.findViewById(R.id.iv_self_ad);
        // The close icon and the layout's own close callback both go through removeBanner, so VIP
        // checks stay in one place.
        ImageView iv_close = inflate.findViewById(R.id.banner_close_iv);

        // Matched by EventBus.getDefault().unregister(this) in onDestroy; the two calls must stay paired.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        iv_close.setOnClickListener(v -> {
            removeBanner();
        });
        bannerLayout.setOnCloseListener(closeButton -> {
            removeBanner();
        });
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending refresh messages are dropped first so no loadBanner runs after the views and ads
        // below are released.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            bannerContainer = null;
        }
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sizing and the first load wait until here because updateLayoutAndVisibility reads
        // bannerLayout, which onCreateView assigns.
        updateLayoutAndVisibility();
    }

    /**
     * Repeats the visibility check of updateLayoutAndVisibility without resizing; runs on the main
     * thread because it changes views and may start a load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipStateChange(VipEvent event) {
        if (!AppPrefs.isMmVipState()) {
            // The collect-page flag applies when collectMode is set, otherwise the plain detail
            // flag.
            if (collectMode ? AppParams.getPIC_DETAIL_COLLECT_BOTTOMvisible()
                    : AppParams.getPIC_DETAIL_BOTTOMvisible()) {
                bannerLayout.setVisibility(View.VISIBLE);
                loadBanner();
            } else {
                bannerLayout.setVisibility(View.GONE);
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 更新ui 设置
     */
    private void updateLayoutAndVisibility() {
        ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        // Full screen width and a height of width / 6.45, truncated; a 1080 px wide screen gives a
        // 1080 × 167 banner (1080 / 6.45 ≈ 167.4).
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(getContext()) / 6.45f);
        bannerLayout.setLayoutParams(layoutParams);
        // VIP users never see the banner; for others the remote visibility flag decides and a load
        // starts at once.
        if (!AppPrefs.isMmVipState()) {
            if (collectMode ? AppParams.getPIC_DETAIL_COLLECT_BOTTOMvisible()
                    : AppParams.getPIC_DETAIL_BOTTOMvisible()) {
                bannerLayout.setVisibility(View.VISIBLE);
                loadBanner();
            } else {
                bannerLayout.setVisibility(View.GONE);
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置是否为收藏页
     */
    public void setCollect(boolean collect) {
        collectMode = collect;
    }

    /**
     * 移除广告
     */
    private void removeBanner() {
        // VIP users get the banner hidden and its SDK views released; the null bannerContainer
        // then stops later SDK loads. Other users see the VIP rights dialog and the banner stays.
        if (AppPrefs.isMmVipState()) {
            bannerLayout.setVisibility(View.GONE);
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
                bannerContainer = null;
            }
            if (bannerView != null) {
                bannerView.destroy();
                bannerView = null;
            }
        } else {
            new VipRightsInfoDialog(getContext()).show();
        }
    }

    /**
     * 加载广告
     */
    private void loadBanner() {
        // The slot key goes to AdPlatformChooser; result 1 picks the in-app ad, 4 the express
        // banner, and any other value the UnifiedBannerView.
        int platform = AdPlatformChooser.chooseAdPlatform((collectMode ? "PIC_DETAIL_COLLECT_BOTTOM"
                : "PIC_DETAIL_BOTTOM"));
        if (platform == 1) {
            loadSelfAd();
        } else if (platform == 4) {
            loadCsjBanner();
        } else {
            loadUnifiedBanner();
        }
    }

    /**
     * 加载头条
     */
    private void loadCsjBanner() {
        if (bannerContainer == null) {
            return;
        }
        String codeId = collectMode ? AppParams.getCSJ_PIC_DETAIL_COLLECT_BOTTOM()
                : AppParams.getCSJ_PIC_DETAIL_BOTTOM();
        // The image ad is hidden and the container shown so the rendered express view takes its
        // place.
        selfAdImage.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.VISIBLE);
        // The request is asynchronous; the refresh message below is posted right away, not after
        // the result arrives.
        TTAdSdk.getAdManager().createAdNative(getContext()).loadBannerExpressAd(AdCodeHelper.buildAdSlot(codeId), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // Retries with a new request at once while fewer than five failures have occurred
                // and the user is still non-VIP with the slot visible; each retry also restarts
                // the refresh timer.
                if (retryCount < 5) {
                    if (!AppPrefs.isMmVipState()) {
                        if (collectMode ? AppParams.getPIC_DETAIL_COLLECT_BOTTOMvisible()
                                : AppParams.getPIC_DETAIL_BOTTOMvisible()) {
                            retryCount++;
                            loadCsjBanner();
                        }
                    }
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result is ignored; only the first ad in the list is used.
                if (list == null || list.size() == 0) return;
                TTNativeExpressAd ad = list.get(0);
                // Destroying the previous ad before replacing it keeps a single express ad alive.
                if (expressAd != null) {
                    expressAd.destroy();
                }
                expressAd = ad;
                // The interaction listener is set before render so onRenderSuccess can place the
                // rendered view.
                bindExpressAd(ad);
                ad.render();
            }
        });
        // Replaces any pending refresh so exactly one reload is queued, BANNER_REFRESH_TIME
        // milliseconds from now.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, AppParams.BANNER_REFRESH_TIME);
    }

    /**
     * 加载自定义广告
     */
    private void loadSelfAd() {
        // selfAdImage is assigned only in onCreateView and never cleared here, so this returns
        // only before the view exists.
        if (selfAdImage == null) {
            return;
        }
        AdLoader.loadAd(getContext(), collectMode ? "PIC_DETAIL_COLLECT_BOTTOM"
                : "PIC_DETAIL_BOTTOM", selfAdImage, new AdLoader.AdListener() {
            @Override
            public void onAdReady() {
                if (selfAdImage != null) {
                    // The swap to the image happens only while bannerContainer still exists; after
                    // removeBanner nothing changes.
                    if (bannerContainer != null) {
                        bannerContainer.setVisibility(View.GONE);
                        selfAdImage.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAdHandled() {

            }

            @Override
            public void onImageLoaded() {
                // Counters in the default SpUtils store, shared with the UnifiedBannerView
                // callbacks: normal_show counts shows and useful_click counts clicks; each call
                // reads and writes back one more, so 4 becomes 5.
                int normal_show = SpUtils.getDefault().getInt("normal_show", 0);
                SpUtils.getDefault().putInt("normal_show", ++normal_show);

            }

            @Override
            public void onAdClick() {
                int useful_click = SpUtils.getDefault().getInt("useful_click", 0);
                SpUtils.getDefault().putInt("useful_click", ++useful_click);
            }

            @Override
            public void onError() {
                // Retries under the same five-failure limit shared with the other loaders, and
                // restarts the refresh timer so it does not fire during the retry.
                if (selfAdImage != null) {
                    if (retryCount < 5) {
                        if (!AppPrefs.isMmVipState()) {
                            if (collectMode ? AppParams.getPIC_DETAIL_COLLECT_BOTTOMvisible()
                                    : AppParams.getPIC_DETAIL_BOTTOMvisible()) {
                                loadSelfAd();
                                retryCount++;
                                handler.removeMessages(1);
                                handler.sendEmptyMessageDelayed(1, AppParams.BANNER_REFRESH_TIME);
                            }
                        }
                    }
                }
            }
        });
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, AppParams.BANNER_REFRESH_TIME);
    }

    /**
     * 加载联盟广告
     */
    private void loadUnifiedBanner() {
        // Same early return as the express path: with no container, no banner is made and the
        // refresh cycle stops.
        if (bannerContainer == null) {
            return;
        }
        // The old view is removed and the old banner destroyed before a new one is built, so only
        // one UnifiedBannerView is attached.
        bannerContainer.removeAllViews();

        if (bannerView != null) {
            bannerView.destroy();
        }
        selfAdImage.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.VISIBLE);
        MultiProcessFlag.setMultiProcess(true);
        UnifiedBannerADListener adListener = new UnifiedBannerADListener() {

            @Override
            public void onNoAD(AdError error) {
                // Retries by calling loadAD again on the same view rather than building a new one.
                if (bannerView != null) {
                    if (retryCount < 5) {
                        if (!AppPrefs.isMmVipState()) {
                            if (collectMode ? AppParams.getPIC_DETAIL_COLLECT_BOTTOMvisible()
                                    : AppParams.getPIC_DETAIL_BOTTOMvisible()) {
                                bannerView.loadAD();
                                retryCount++;
                                handler.removeMessages(1);
                                handler.sendEmptyMessageDelayed(1, AppParams.BANNER_REFRESH_TIME);
                            }
                        }
                    }
                }
            }

            @Override
            public void onADClicked() {
                // Uses the same useful_click counter as the in-app ad's onAdClick.
                int useful_click = SpUtils.getDefault().getInt("useful_click", 0);
                SpUtils.getDefault().putInt("useful_click", ++useful_click);
            }

            @Override
            public void onADExposure() {
                // Uses the same normal_show counter as the in-app ad's onImageLoaded.
                int normal_show = SpUtils.getDefault().getInt("normal_show", 0);
                SpUtils.getDefault().putInt("normal_show", ++normal_show);
            }

            @Override
            public void onADClosed() {
                // A close from inside the ad takes the same path as the close buttons.
                removeBanner();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADReceive() {
            }

        };
        // The slot id comes from the collect or plain detail getter; the activity is passed as the
        // view's context.
        if (collectMode) {
            bannerView = new UnifiedBannerView(getActivity(), AppParams.getPIC_DETAIL_COLLECT_BOTTOM(), adListener);
        } else {
            bannerView = new UnifiedBannerView(getActivity(), AppParams.getPIC_DETAIL_BOTTOM(), adListener);
        }
        // The view is attached before loadAD so the loaded banner shows inside bannerContainer.
        bannerContainer.addView(bannerView);
        bannerView.loadAD();
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, AppParams.BANNER_REFRESH_TIME);
    }

    /**
     * 绑定头条广告
     */
    private void bindExpressAd(TTNativeExpressAd ad) {
        // Only onRenderSuccess acts: it replaces the container's content with the rendered view if
        // the container still exists.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(view);
                }
            }
        });

        // Download-type ads get a listener whose callbacks all do nothing.
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }
            });
        }
    }

}
