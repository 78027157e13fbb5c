/*
 * Shows one full-screen ad and then either moves on to MainActivity or just closes, depending on
 * the Intent extras. initVariables reads the "type" and "to_main" extras. initViews then lifts the
 * skip button clear of the status bar, loadAdConfig fills countdownSeconds, canSkip and autoSkip,
 * and requestAd asks AdPlatformChooser which loader to use. Once an ad is on screen, most loaders
 * call startCountdown, whose timer drives the skip label and the automatic exit. The skip click,
 * loader errors and dismissals all exit through goToMainOrFinish, and onDestroy cancels the shared
 * countDownTimer so no callbacks run after the activity closes.
 */
package com.synofen.app.ui.activity;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.netresponse.InitResponse;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.ads.helper.AdLoader;
import app.ads.helper.AdPlatformChooser;
import app.core.ActivityStack;
import app.util.AdCodeHelper;
import app.util.CountDownTimer2;
import app.util.DeviceUtils;
import app.log.Logger;
import app.util.ScreenUtils;
import app.util.SpUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;

import java.util.List;
import java.util.Random;

/**
 * 全屏广告Activity
 */
public class FullScreenAdActivity
        extends BaseActivity {

    /**
     * Holds the views of the SDK ads (TTSplashAd, NativeExpressADView, SplashAD); it is hidden in
     * favour of mIvSelfAd when the loadSelfAd path has an ad ready.
     */
    @BindView(R.id.ad_container_layout)
    public ViewGroup mAdContainerLayout;
    /**
     * Kept so the request object stays referenced while its listener callbacks are pending.
     */
    public NativeExpressAD nativeExpressAd;
    /**
     * The one NativeExpressADView currently shown; an older one is destroyed when it is replaced
     * and in onDestroy.
     */
    public NativeExpressADView nativeAdView;

    //是否已显示广告图/广告视频
    public boolean adShown;

    /**
     * Comes from the "type" extra: 0 uses the picture config and placements, 1 the video ones, 2
     * the wakeup config with the OPEN_SCREEN_AD placement. Only type 2 bumps the
     * "today_show_times" counter.
     */
    public int adType;
    /**
     * When true the exit path starts MainActivity and clears the other activities; when false it
     * only finishes this one.
     */
    public boolean toMain;

    /**
     * Set by loadAdConfig and read by startCountdown, so loadAdConfig has to run before any ad
     * callback can start the timer.
     */
    public int countdownSeconds;
    public boolean canSkip;
    public boolean autoSkip;

    @BindView(R.id.ll_skip)
    public LinearLayout ll_skip;
    @BindView(R.id.tv_skip)
    public TextView tv_skip;
    @BindView(R.id.false_skip_view)
    public ImageView falseSkipView;
    @BindView(R.id.iv_self_ad)
    public ImageView mIvSelfAd;


    /**
     * Replaced on each startCountdown call; cancelled in onDestroy and inside its own callbacks if
     * the activity is already finishing.
     */
    public CountDownTimer2 countDownTimer;

    /**
     * Set false while a countdown runs without skipping allowed; it turns true again when the
     * countdown ends without autoSkip, or when a TTSplashAd is clicked.
     */
    public boolean skipEnabled = true;//跳过是否可点击

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_full_screen_ad;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initVariables() {
        // If the extras are missing, the defaults are type 0 and toMain false, so the activity
        // only finishes when done.
        if (getIntent() != null) {
            adType = getIntent().getIntExtra("type", 0);
            toMain = getIntent().getBooleanExtra("to_main", false);
        }

    }

    /**
     * Makes the status bar fully transparent so the layout draws under it, then sets ll_skip's top
     * margin to the status bar height plus 15dp so the button stays below it.
     */
    private void adjustSkipMargin() {
        //跳过按钮放在状态栏下方
        StatusBarUtils.setTranslucent(this, 0.0F);
        ViewGroup.MarginLayoutParams ps = (ViewGroup.MarginLayoutParams) ll_skip.getLayoutParams();
        ps.topMargin = DeviceUtils.getStatusBarHeight() + ScreenUtils.dp2px(15.0F);
        ll_skip.setLayoutParams(ps);
    }

    @Override
    public void initViews() {
        // The order matters: the margin is fixed first, and the config is loaded before the ad
        // request because a fast ad callback may call startCountdown right away.
        adjustSkipMargin();
        loadAdConfig();
        requestAd();
    }

    /**
     * 加载广告配置(用于广告时间显示等),没有配置则用默认配置
     */
    private void loadAdConfig() {
        // With no init response or no startup config, the fallback is a 5-second countdown that
        // can be skipped and that exits on its own.
        if (MApplication.getInstance().getInitResponse() != null
                && MApplication.getInstance().getInitResponse().getStartupAdConfig() != null) {
            InitResponse.StartupAdConfig startupAdConfig = MApplication.getInstance().getInitResponse().getStartupAdConfig();
            // An adType outside 0–2 leaves the fields at their Java defaults (0 seconds, no skip,
            // no auto exit).
            switch (adType) {
                case 0:
                    countdownSeconds = startupAdConfig.getPicLastTime();
                    canSkip = startupAdConfig.isPicCanSkip();
                    autoSkip = startupAdConfig.isPicAutoSkip();
                    break;
                case 1:
                    countdownSeconds = startupAdConfig.getVideoLastTime();
                    canSkip = startupAdConfig.isVideoCanSkip();
                    autoSkip = startupAdConfig.isVideoAutoSkip();
                    break;
                case 2:
                    countdownSeconds = startupAdConfig.getWakeupLastTime();
                    canSkip = startupAdConfig.isWakeupCanSkip();
                    autoSkip = startupAdConfig.isWakeupAutoSkip();
                    break;
            }
        } else {
            countdownSeconds = 5;
            canSkip = true;
            autoSkip = true;
        }
    }

    /**
     * 返回主页或关闭此activity
     * <p>
     * toMain = true 广告结束后启动MainActivity
     * toMain = false 广告结束后只关闭此activity
     */
    private void goToMainOrFinish() {
        if (toMain) {
            readyGoThenKill(MainActivity.class);
            // MainActivity is started first, and then every other activity on ActivityStack is
            // finished, so going back does not return to the screens behind the ad.
            ActivityStack.getInstance().finishAllExceptMain();
        } else {
            finish();
        }
    }

    /**
     * 显示跳过按钮并开始倒计时
     */
    private void startCountdown() {

        // Skippable mode is 66dp wide to fit "跳过 N"; non-skippable mode is 54dp wide for the
        // shorter "NS" label.
        ll_skip.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = ll_skip.getLayoutParams();
        if (canSkip) {
            skipEnabled = true;
            lp.width = ScreenUtils.dp2px(66.0F);
        } else {
            skipEnabled = false;
            lp.width = ScreenUtils.dp2px(54.0F);
        }
        ll_skip.setLayoutParams(lp);
        // Runs for countdownSeconds*1000 ms with a tick each second; the default 5 seconds gives
        // 5000 ms.
        countDownTimer = new CountDownTimer2(countdownSeconds * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                //当前activity被销毁,
                if (FullScreenAdActivity.this.isFinishing()) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    return;
                }
                // Integer division drops the fraction, and the +1 makes the label round up: 4300
                // ms gives 4+1 = 5, and 900 ms gives 0+1 = 1.
                int seconds = Math.round((int) millisUntilFinished / 1000) + 1;
                if (tv_skip != null) {
                    if (canSkip) {
                        tv_skip.setText("跳过 " + seconds);
                    } else {
                        tv_skip.setText(seconds + "S");
                    }
                }

            }

            @Override
            public void onFinish() {
                if (FullScreenAdActivity.this.isFinishing()) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    return;
                }
                // With autoSkip the ad exits as soon as time runs out; without it the user has to
                // tap the now-enabled "跳过" label to leave.
                if (autoSkip) {
                    goToMainOrFinish();
                } else {
                    skipEnabled = true;
                    if (tv_skip != null) {
                        tv_skip.setText("跳过");
                    }
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 请求全屏广告
     */
    private void requestAd() {
        // Each type asks AdPlatformChooser about its placement key. A result of 1 loads the self
        // ad under the same key, 4 loads a TTSplashAd with the matching AppParams id, and anything
        // else uses NativeExpressAD for types 0 and 1, or SplashAD for type 2.
        switch (adType) {
            case 0:
                int adPlatform = AdPlatformChooser.chooseAdPlatform("INTERNAL_NATIVE_PIC_AD");
                if (adPlatform == 1) {
                    loadSelfAd("INTERNAL_NATIVE_PIC_AD");
                } else if (adPlatform == 4) {
                    loadCsjSplashAd(AppParams.getCSJ_INTERNAL_NATIVE_PIC_ID());
                } else {
                    loadNativeExpressAd(AppParams.getTencentInternalNativePicId());
                }
                break;
            case 1:
                int platformType = AdPlatformChooser.chooseAdPlatform("INTERNAL_NATIVE_VIDEO_AD");
                if (platformType == 1) {
                    loadSelfAd("INTERNAL_NATIVE_VIDEO_AD");
                } else if (platformType == 4) {
                    loadCsjSplashAd(AppParams.getCSJ_INTERNAL_NATIVE_VIDEO_ID());
                } else {
                    loadNativeExpressAd(AppParams.getTencentInternalNativeVideoId());
                }
                break;
            case 2:
                int platform = AdPlatformChooser.chooseAdPlatform("OPEN_SCREEN_AD");
                if (platform == 1) {
                    loadSelfAd("OPEN_SCREEN_AD");
                } else if (platform == 4) {
                    loadCsjSplashAd(AppParams.getCSJ_OPEN_SCREEN_AD());
                } else {
                    loadGdtSplashAd(AppParams.getOPEN_SCREEN_AD());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the native ad view and cancels the timer, so onTick and onFinish stop once the
        // activity is gone.
        super.onDestroy();
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these key codes, so the ad cannot be left this way and only the
        // exit paths in the ad code close it.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;//返回键和home键点了都没反应
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ll_skip})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_skip) {
            // Taps are ignored while a non-skippable countdown is still running.
            if (!skipEnabled) {
                return;
            }
            goToMainOrFinish();
        }
    }

    /**
     * 加载穿山甲开屏广告
     *
     * @param codeId 代码位id
     */
    private void loadCsjSplashAd(String codeId) {
        // A load error or a timeout (AppParams.CSJ_AD_TIME_OUT) exits straight away instead of
        // leaving a blank screen.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);
        adNative.loadSplashAd(AdCodeHelper.buildAdSlot(codeId), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                goToMainOrFinish();
            }

            @Override
            public void onTimeout() {
                goToMainOrFinish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The load result can arrive after the activity has started finishing or its views
                // have been unbound, so nothing is attached in that case.
                if (mAdContainerLayout == null || isFinishing()) {
                    return;
                }

                View splashView = ad.getSplashView();
                mAdContainerLayout.removeAllViews();
                mAdContainerLayout.addView(splashView);
                // Turns off the SDK's own countdown, so startCountdown alone decides when the ad
                // ends and whether it can be skipped.
                ad.setNotAllowSdkCountdown();

                startCountdown();
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        // A click on the ad makes the skip button usable even in non-skippable
                        // mode.
                        skipEnabled = true;
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        // adShown makes sure the show counter goes up at most once per activity,
                        // even if onAdShow fires more than once.
                        if (adShown) {
                            return;
                        }
                        adShown = true;
                        //开屏广告曝光后,记录当天展示次数和展示时间
                        if (adType == 2) {
                            int todayShowTimes = SpUtils.getDefault().getInt("today_show_times", 0);
                            SpUtils.getDefault().putInt("today_show_times", todayShowTimes + 1);
                            SpUtils.getDefault().putLong("screen_ad_show_time", System.currentTimeMillis());
                        }

                    }

                    @Override
                    public void onAdSkip() {

                    }

                    @Override
                    public void onAdTimeOver() {

                    }
                });
            }
        }, AppParams.CSJ_AD_TIME_OUT);
    }


    /**
     * 加载自己的sdk广告
     */
    private void loadSelfAd(String place) {
        // AdLoader draws into mIvSelfAd. onAdReady swaps the container for the image, the
        // countdown and show counter wait for onImageLoaded, and both onError and onAdHandled
        // exit.
        AdLoader.loadAd(this, place, mIvSelfAd, new AdLoader.AdListener() {
            @Override
            public void onAdReady() {
                mAdContainerLayout.setVisibility(View.GONE);
                mIvSelfAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onImageLoaded() {
                startCountdown();
                if (adType == 2) {
                    int showTimes = SpUtils.getDefault().getInt("today_show_times", 0);
                    SpUtils.getDefault().putInt("today_show_times", showTimes + 1);
                    SpUtils.getDefault().putLong("screen_ad_show_time", System.currentTimeMillis());
                }
            }

            @Override
            public void onError() {
                goToMainOrFinish();
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdHandled() {
                goToMainOrFinish();
            }
        });
    }

    /**
     * 加载腾讯广告
     */
    private void loadNativeExpressAd(String placeId) {
        // Requests full-width, auto-height express ads for placeId; loadAD(3) below asks for 3 of
        // them.
        nativeExpressAd = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), placeId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {

                // Destroys an already-shown view before it is replaced, so a repeated load does
                // not leak the old one.
                if (nativeAdView != null) {
                    nativeAdView.destroy();
                }
                // One ad is picked at random from the returned list; for example, with 3 ads
                // nextInt(3) gives index 0, 1 or 2.
                int adIndex = new Random().nextInt(list.size());
                nativeAdView = list.get(adIndex);
                // The countdown does not start here; it starts in onRenderSuccess, once rendering
                // has finished.
                nativeAdView.render();

                if (mAdContainerLayout.getChildCount() > 0) {
                    mAdContainerLayout.removeAllViews();
                }
                // Full width and natural height, centred in the container, so a short ad sits in
                // the middle of the screen.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                mAdContainerLayout.addView(nativeAdView, layoutParams);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                startCountdown();
                if (adType == 2) {
                    int showTimes = SpUtils.getDefault().getInt("today_show_times", 0);
                    SpUtils.getDefault().putInt("today_show_times", showTimes + 1);
                    SpUtils.getDefault().putLong("screen_ad_show_time", System.currentTimeMillis());
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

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
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onNoAD(AdError adError) {
                // A toast and a log line show the error code and message, and then the activity
                // exits.
                ToastUtils.show(FullScreenAdActivity.this,"onNoAD-->" + adError.getErrorCode() + " " + adError.getErrorMsg());
                Logger.log("TAG", "onNoAD-->" + adError.getErrorCode() + " " + adError.getErrorMsg());
                goToMainOrFinish();
            }
        });
        nativeExpressAd.loadAD(3);

    }

    /**
     * 加载广点通开屏广告
     */
    private void loadGdtSplashAd(String placeId) {
        //开屏广告在添加view之前要调节距离顶部的位置
        ViewGroup.MarginLayoutParams md = (ViewGroup.MarginLayoutParams) mAdContainerLayout.getLayoutParams();
        // The container is pushed below the status bar before SplashAD adds its view, so the ad is
        // not drawn under it.
        md.topMargin = DeviceUtils.getStatusBarHeight();
        mAdContainerLayout.setLayoutParams(md);
        // SplashAD shows and dismisses itself: onADDismissed and onNoAD both exit, and on this
        // path the activity's countdown is never started.
        new SplashAD(this, placeId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                goToMainOrFinish();
            }

            @Override
            public void onNoAD(AdError adError) {
                goToMainOrFinish();
            }

            @Override
            public void onADPresent() {
                // Only the type 2 wakeup placement records a show count and the time of the last
                // show.
                if (adType == 2) {
                    int showTimes = SpUtils.getDefault().getInt("today_show_times", 0);
                    SpUtils.getDefault().putInt("today_show_times", showTimes + 1);
                    SpUtils.getDefault().putLong("screen_ad_show_time", System.currentTimeMillis());
                }
            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long l) {

            }
        }, 3000).fetchAndShowIn(mAdContainerLayout);

    }

}
