/*
 * Runs the launch screen. It works out how the activity was started (push payload, NIM
 * notification, deep-link URI or a plain launch), asks for runtime permissions, then walks a chain
 * of asynchronous requests that settle the API base URLs, log the user in, load init and ad
 * configuration, and finally show a splash ad, a recommended item or nothing before opening
 * WelcomeActivity or MainActivity. Each request callback starts the next step, and SplashHandler
 * messages 1 and 2 mark the two stages: login, then the config fan-out. The 25-second splashTimer,
 * the skip countdowns and the two-call gate in jumpWhenReady decide when navigation happens;
 * onPause resets that gate and onResume feeds it. Fields filled in initVariables (pushType,
 * launchType, forwardScheme and the scheme values) are read later by initViews and
 * startMainActivity.
 */
package com.synofen.app.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.eventbus.SubPayResultEvent;
import com.synofen.app.bean.netresponse.EmergencySwitchResponse;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.InitResponse;
import com.synofen.app.bean.netresponse.LoginMobileResponse;
import com.synofen.app.bean.netresponse.LoginNormalResponse;
import com.synofen.app.bean.netresponse.NewLabelResponse;
import com.synofen.app.bean.netresponse.VipAndPointListBean;
import com.synofen.app.bean.request.FixSecretBean;
import com.synofen.app.bean.request.SearchHotResponse;
import com.synofen.app.bean.response.AdPositionResponse;
import com.synofen.app.bean.response.AdProbResponse;
import com.synofen.app.bean.response.BackUrlResponse;
import com.synofen.app.bean.response.CommentRemindResponse;
import com.synofen.app.bean.response.OwnAdConfigResponse;
import com.synofen.app.bean.response.RecommandStartupContentResponse;
import com.synofen.app.bean.response.SensitiveListResponse;
import com.synofen.app.bean.ymresponse.GetDoMainResponse;
import com.synofen.app.bean.ymresponse.LoginVisitorResponse;
import com.synofen.app.bean.ymresponse.PartyEnableResponse;
import com.synofen.app.bean.ymresponse.YXAccidAndTokenResponse;
import com.synofen.app.bean.ymresponse.YmInitResponse;
import com.synofen.app.bean.ymresponse.YmLoginResponse;
import com.synofen.app.db.help.PurchasedStateHelper;
import com.synofen.app.db.utils.SyncUtils;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.common.CommonUtil;
import com.synofen.app.nim.common.util.sys.TimeUtil;
import com.synofen.app.nim.common.util.update.NetworkUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import app.ads.helper.AdLoader;
import app.ads.helper.AdPlatformChooser;
import app.ads.helper.PageRouter;
import app.ads.helper.PushRouter;


import api.ConfigApi;
import api.JifenApi;
import api.LabelApi;
import api.MainApi;

import app.config.GiftCache;

import app.util.ChannelUtils;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.log.Logger;


import app.network.ServiceFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import user.session.AppPrefs;
import user.session.StorageConfig;

import app.net.SessionManager;

import app.core.ActivityStack;

import app.ads.StatisticLogger;

import app.util.AdCodeHelper;
import app.util.AppConstants;
import app.util.CacheHelper;
import app.util.CountDownTimer2;
import app.util.DensityUtils;
import app.util.DeviceUtils;
import app.core.ImageLoader2;
import app.util.PackageUtils;
import app.util.ScreenUtils;
import app.util.SpUtils;
import app.util.SpUtils2;
import app.util.StatusBarUtils;
import app.util.NumberFormatUtils;
import app.util.ToastUtils;

import api2.ApiService;

import com.synofen.app.bean.ymresponse.BaseResponse2;

import app.net2.ApiClients;

/**
 * Splash mgr
 */
public class SplashActivity extends BaseActivity {

    /**
     * Upper bound for the whole startup chain. splashTimer, started in startAfterPermissions,
     * forces navigation after this many milliseconds (25 s) unless a later step cancels it first.
     */
    public static final long splashTimeoutMillis = 25000L;

    /**
     * Base for the timeout report built in reportApiTimeout; the path and the uid/did query are
     * appended directly, so the value has to end with a slash.
     */
    public static String apiTimeoutUrl = "http://203.0.113.10:9190/";

    /**
     * One client shared by every reportApiTimeout call, so repeated reports reuse its connection
     * pool and dispatcher instead of building a client each time.
     */
    private static final OkHttpClient apiTimeoutClient = new OkHttpClient();


    /**
     * Container of the recommended-content image; requestRecommendStartup makes it visible and
     * onClick opens the picture or video it stands for.
     */
    @BindView(R.id.recommand_fl)
    public FrameLayout recommandFl;

    @BindView(R.id.iv_recommend)
    public ImageView mIvRecommend;
    /**
     * Label of the skip control. Both countdowns rewrite it on every tick, which is why each tick
     * checks it for null first.
     */
    @BindView(R.id.tv_skip)
    public TextView tv_skip;
    /**
     * Skip control: layoutSkipButton sets its top margin, showSkipButton its width and whether a
     * tap is honoured.
     */
    @BindView(R.id.ll_skip)
    public LinearLayout ll_skip;

    /**
     * Default splash content, hidden once a self-served ad or a recommended item is ready so it
     * does not show behind them.
     */
    @BindView(R.id.ad_content_rl)
    public RelativeLayout adContentRl;
    /**
     * Badges on the skip control: startSkipTimer shows the picture badge for adType "1" and the
     * video badge for "2".
     */
    @BindView(R.id.jump_video_iv)
    public ImageView jumpVideoIv;
    @BindView(R.id.jump_pic_iv)
    public ImageView jumpPicIv;

    @BindView(R.id.iv_logo)
    public ImageView mIvLogo;

    /**
     * Host for third-party splash ad views; its top margin is pushed below the status bar before a
     * SplashAD is shown in it.
     */
    @BindView(R.id.activity_splash_ad_container_layout)
    public ViewGroup mAdContainerLayout;

    /**
     * Target image for ads served by AdLoader, made visible in onAdReady.
     */
    @BindView(R.id.iv_self_ad)
    public ImageView mIvSelfAd;

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    /**
     * 为 true 时 onResume 或超时会直接跳转下一页，onPause 时清除
     */
    public boolean canProceed;


    /**
     * Set on the first onAdShow callback of the TTSplashAd so later show callbacks return early.
     */
    public boolean adShown;

    /**
     * 超时timer
     */
    public CountDownTimer splashTimer;
    /**
     * Countdown of the recommended item, from startSkipTimer; cancelled in onDestroy.
     */
    public CountDownTimer skipTimer;
    /**
     * Countdown of a shown ad, from showSkipButton; when it ends it either navigates or unlocks
     * the skip control.
     */
    public CountDownTimer2 skipCountDown;
    /**
     * Read from the "launchType" extra, 0 when absent. A value of 1 keeps the activity alive even
     * when it is not the task root, and any non-zero value makes jumpWhenReady close the other
     * activities before opening MainActivity.
     */
    public int launchType;
    /**
     * True once this launch has already been routed (push type 2, or a deep link handed straight
     * to PageRouter) and finish() called, so initViews stops before starting the splash flow.
     */
    public boolean shouldFinish;
    /**
     * Type of the recommended item, "1" for a picture and "2" for a video; it picks the skip badge
     * and the detail screen opened on click.
     */
    public String adType;

    public final int maxRetries = 3;
    /**
     * Counts failed getInitData calls in loadInitData. It lives on the activity and nothing here
     * resets it, so every caller of loadInitData shares one retry budget.
     */
    public int initRetryCount;
    /**
     * Result of PushRouter.routePush: 2 ends the activity at once, 1 keeps it and forwards the
     * push extras to MainActivity, and 0 (the default) means no push was routed.
     */
    public int pushType;
    /**
     * Result of parseSchemeUri: true whenever the intent carried a data URI, whether the link was
     * routed at once or cached in forwardScheme.
     */
    public boolean deepLinkHandled;


    /**
     * Values parsed from the deep-link query (type, id, subId, extras, relateContent); missing or
     * non-numeric numbers become 0.
     */
    public int schemeType;
    public int contentId;
    public int subContentId;
    /**
     * True when the deep link could not be routed yet because neither MainActivity nor
     * CommonH5Activity is open; startMainActivity then copies the scheme values into its intent.
     */
    public boolean forwardScheme;
    /**
     * Push payload as a JSON string, taken from the "extras" extra or rebuilt from a NIM
     * notification's push payload.
     */
    public String extras;
    public String queryExtras;
    public String relateContent;

    /**
     * Startup ad settings from the init response's startup ad config, defaulting to true in
     * showSkipButton: canSkip lets a tap skip during the countdown, autoSkip navigates when it
     * ends.
     */
    public boolean autoSkip;
    public boolean canSkip;

    /**
     * Whole seconds left on splashTimer, updated on each tick. It starts at 25 to match
     * splashTimeoutMillis and stops changing once the timer is cancelled; requestTestVisit reads
     * it to decide whether to report a slow API.
     */
    public int remainingSeconds = 25;



    /**
     * Gate read by the ll_skip click handler: false while a non-skippable ad countdown runs, set
     * back to true when that countdown ends without auto skip.
     */
    public boolean skipEnabled = true;

    /**
     * Counts down the recommended item shown by requestRecommendStartup and leaves when it ends.
     * The early return keeps a finishing activity from starting a timer that would outlive it.
     */
    private void startSkipTimer(long durationMillis) {
        if (isFinishing()) {
            return;
        }
        // Only the two known content types switch a badge; any other adType leaves both badges as
        // the layout set them.
        if ("1".equals(adType)) {
            jumpPicIv.setVisibility(View.VISIBLE);
            jumpVideoIv.setVisibility(View.GONE);
        } else if ("2".equals(adType)) {
            jumpPicIv.setVisibility(View.GONE);
            jumpVideoIv.setVisibility(View.VISIBLE);
        }
        ll_skip.setVisibility(View.VISIBLE);
        // A 1 ms tick interval makes the label refresh as often as the timer can fire; only
        // onFinish navigates.
        skipTimer = new CountDownTimer(durationMillis, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shown seconds are the whole seconds left plus one, so the label never reads 0:
                // 4300 ms left shows 5, 999 ms shows 1.
                int leftTime = Math.round((int) millisUntilFinished / 1000) + 1;

                if (tv_skip != null) {
                    tv_skip.setText("跳过 " + leftTime);
                }
            }

            @Override
            public void onFinish() {
                // Navigates directly instead of through jumpWhenReady, so the canProceed gate does
                // not apply to this countdown.
                if (!isFinishing()) {
                    MobclickAgent.onEvent(SplashActivity.this, "62");
                    // Users for whom AppConstants.hasShownWelcome is false go to WelcomeActivity;
                    // all others go to MainActivity.
                    if (!AppConstants.hasShownWelcome()) {
                        readyGoThenKill(WelcomeActivity.class);
                    } else {
                        startMainActivity();
                    }
                }
            }
        }.start();
    }

    /**
     * 显示跳过按钮并开始倒计时
     */
    private void showSkipButton() {
        if (ll_skip == null)
            return;
        ll_skip.setVisibility(View.VISIBLE);
        // Defaults of a 5-second countdown with skipping and auto skip apply when the init
        // response or its startup ad config is missing.
        int ads_lastxSecond = 5;
        canSkip = true;
        autoSkip = true;
        if (MApplication.getInstance().getInitResponse() != null && MApplication.getInstance().getInitResponse().getStartupAdConfig() != null) {
            ads_lastxSecond = MApplication.getInstance().getInitResponse().getStartupAdConfig().getLastTime();
            canSkip = MApplication.getInstance().getInitResponse().getStartupAdConfig().isCanSkip();
            autoSkip = MApplication.getInstance().getInitResponse().getStartupAdConfig().isAutoSkip();

        }
        ViewGroup.LayoutParams layoutParams = ll_skip.getLayoutParams();
        // Width follows the label drawn below: 66 dp for the skippable "跳过 N" text, 54 dp for the
        // bare "NS" count.
        if (canSkip) {
            skipEnabled = true;
            layoutParams.width =  ScreenUtils.dp2px(66.0F);
        }else {
            skipEnabled = false;
            layoutParams.width =  ScreenUtils.dp2px(54.0F);
        }
        ll_skip.setLayoutParams(layoutParams);
        // Runs for lastTime seconds with a tick per second, e.g. lastTime 5 gives 5 × 1000 = 5000
        // ms.
        skipCountDown = new CountDownTimer2(ads_lastxSecond * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick that arrives after finishing has begun cancels the countdown instead of
                // touching views.
                if (isFinishing()) {
                    if (skipCountDown != null)
                        skipCountDown.cancel();
                    return;
                }
                // Same arithmetic as startSkipTimer: whole seconds left plus one, e.g. 2500 ms
                // left shows 3.
                int leftTime = Math.round((int) millisUntilFinished / 1000) + 1;
                if (tv_skip != null) {
                    if (canSkip) {
                        tv_skip.setText("跳过 " + leftTime);
                    }else{
                        tv_skip.setText(leftTime + "S");
                    }
                }
            }

            @Override
            public void onFinish() {
                if (isFinishing()) {
                    if (skipCountDown != null)
                        skipCountDown.cancel();
                    return;
                }
                // With autoSkip the end of the countdown counts as one jumpWhenReady call; since
                // onResume has normally opened the gate already, this navigates. Without it the
                // user has to press skip, which is enabled now even when canSkip was false.
                if (autoSkip){
                    jumpWhenReady();
                }else{
                    skipEnabled = true;
                    if (tv_skip != null) {
                        tv_skip.setText("跳过");
                    }
                }
            }
        };
        skipCountDown.start();

        // The shown ad now owns the timing, so the 25-second startup timeout is dropped and cannot
        // cut the ad short.
        if (splashTimer != null) {
            splashTimer.cancel();
            splashTimer = null;
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    public void initVariables() {
        // Reset first, because the early return for push type 2 and parseSchemeUri both set these.
        forwardScheme = false;
        shouldFinish = false;
        if (getIntent() != null) {
            launchType = getIntent().getIntExtra("launchType", 0);
            extras = getIntent().getStringExtra("extras");
            // Without explicit extras, the payload is recovered from the NIM notification extras;
            // a notification carrying several messages or sessions is ignored and extras stays
            // empty.
            if (TextUtils.isEmpty(extras)) {
                IMMessage message = null;
                try {
                    if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                        // Together the two checks accept a list with exactly one message.
                        if (!CommonUtil.isEmpty(messages) && messages.size() <= 1) {
                            message = messages.get(0);
                        }
                    } else if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_SESSION_CONTENT")) {
                        String sessionContentJson = getIntent().getStringExtra("com.netease.nim.EXTRA.NOTIFY_SESSION_CONTENT");
                        JSONArray jsonArray = new JSONArray(sessionContentJson);
                        // Exactly one session entry is used: an empty IMMessage is built from its
                        // sessionId, sessionType and time, and its push payload is read below like
                        // that of a real message.
                        if (jsonArray.length() > 0 && jsonArray.length() < 2) {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            message = MessageBuilder.createEmptyMessage(
                                    jsonObject.optString("sessionId"),
                                    SessionTypeEnum.typeOfValue(jsonObject.optInt("sessionType")),
                                    jsonObject.optLong("time"));
                        }
                    }
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }

                if (message != null) {
                    Map<String, Object> ext = message.getPushPayload();
                    if (ext != null) {
                        // The payload map is serialised with fastjson so PushRouter and
                        // MainActivity receive the same string form as a plain "extras" extra.
                        extras = JSON.toJSONString(ext);
                    }
                }
            }
            if (!TextUtils.isEmpty(extras)) {
                Logger.debug(TAG, "Push_EXTRAS: ====" + extras);
                pushType = PushRouter.routePush(this, extras);
                // Type 2 means PushRouter handled the push by itself; the activity finishes
                // without running the splash flow or reading the deep link.
                if (pushType == 2) {
                    shouldFinish = true;
                    finish();
                    return;
                }
            }
        }
        deepLinkHandled = parseSchemeUri();

        // A plain launch that lands on top of an existing task (not the task root and not
        // ACTION_VIEW) is finished, so the activity below it comes back instead of the app
        // restarting.
        if (!deepLinkHandled && pushType != 1 && launchType != 1) {
            if (!isTaskRoot() && !isViewIntent()) {
                finish();
            }
        }
    }

    private boolean isViewIntent() {
        // ACTION_VIEW intents keep the activity alive even when it is not the task root, in both
        // initVariables and initViews.
        return getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction());
    }

    /**
     * 返回true 表示处理过deeplink, 否则没处理过
     */
    private boolean parseSchemeUri() {
        boolean has = false;

        if (getIntent() == null) {
            return false;
        }
        // Each query parameter is read in its own try so one failing read leaves the others
        // intact; e.g. "?type=45&id=7" yields schemeType 45, contentId 7 and subContentId 0.
        Uri uri = getIntent().getData();
        if (uri != null) {
            has = true;
            String typeString = "";
            String idString = "";
            String subIdString = "";
            try {
                typeString = uri.getQueryParameter("type");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                idString = uri.getQueryParameter("id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                subIdString = uri.getQueryParameter("subId");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                queryExtras = uri.getQueryParameter("extras");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Missing or non-numeric values fall back to 0 rather than failing the launch.
            if (TextUtils.isEmpty(typeString)) {
                schemeType = 0;
            } else {
                try {
                    schemeType = Integer.valueOf(typeString);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    schemeType = 0;
                }
            }

            if (TextUtils.isEmpty(idString)) {
                contentId = 0;
            } else {
                try {
                    contentId = Integer.valueOf(idString);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    contentId = 0;
                }
            }

            if (TextUtils.isEmpty(subIdString)) {
                subContentId = 0;
            } else {
                try {
                    subContentId = Integer.valueOf(subIdString);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    subContentId = 0;
                }
            }
            try {
                relateContent = uri.getQueryParameter("relateContent");
            } catch (Exception e) {
                e.printStackTrace();
                relateContent = null;
            }
            //如果还没有推荐页面，或则还没有打开h5界面，就缓存起来，待进入主页或web然后再做跳转
            if (!ActivityStack.getInstance().hasMainActivity() && !ActivityStack.getInstance().hasActivityNamed("CommonH5Activity")) {
                forwardScheme = true;
            } else {
                // Type 45 is not a page route: a logged-in user gets a SubPayResultEvent with the
                // id and query extras on the EventBus, a logged-out user gets nothing, and the
                // activity finishes in both cases.
                if(schemeType == 45){
                    if(AppPrefs.isUserLoggedIn()){
                        Logger.debug("TAG", "SubPayResultEvent status-->" + contentId);
                        EventBus.getDefault().post(new SubPayResultEvent(contentId, queryExtras));
                    }

                }else{
                    PageRouter.routeTo(this, schemeType, contentId, subContentId, relateContent);
                }

                // The link is fully handled, so shouldFinish stops initViews from starting the
                // splash flow.
                shouldFinish = true;
                finish();
            }
        }
        // True for any URI, the cached case included, which is what keeps the splash alive in
        // initVariables and initViews.
        return has;
    }

    @Override
    public void initViews() {
        // Repeats the keep-alive test of initVariables. When it fails, the activity has already
        // been asked to finish and nothing is set up; when it passes, a launch that was routed at
        // once still stops.
        if (deepLinkHandled || pushType == 1 || launchType == 1 || isTaskRoot() || isViewIntent()) {
            if (shouldFinish) {
                return;
            }
        } else {

            return;
        }


        layoutSkipButton();


        AppConstants.initLaunchState();
        // Permissions come first: startAfterPermissions, which starts the network chain, is only
        // reached on pre-M devices or once every requested permission is granted.
        checkPermissions();

        // On the first run after an upgrade the back-state pref is set and the new version
        // recorded, so this runs once per version.
        if (AppConstants.isVersionUpgraded()) {
            AppPrefs.setPrefBackState(true);
            AppConstants.saveCurrentVersion();
        }

    }

    /**
     * Last step of the startup chain, reached from requestAdPosition or, after the password
     * screen, from onActivityResult. Users in the mm VIP state get recommended content; others get
     * a splash ad when the splash position is visible and otherwise go straight to MainActivity
     * without the welcome check.
     */
    public void routeStartup() {
        if (AppPrefs.isMmVipState()) {
            requestRecommendStartup();
        } else {
            if (AppParams.getGLOBAL_AD_SPLASH_POST_IDvisible()) {
                loadSplashAd2();
            } else {
                startMainActivity();
            }
        }
    }

    public void reportApiTimeout(){
        // Fire-and-forget GET to the timeout endpoint with the user id and device id as query
        // values.
        String url = apiTimeoutUrl + "api/mmApiTimeoutRecord?uid="+AppPrefs.getUserId()+"&did="+DensityUtils.getDeviceId(MApplication.getInstance());
        OkHttpClient client = apiTimeoutClient;
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body is not read; closing it releases the connection back to the
                // shared client.
                response.close();
            }
        });
        // The OkHttp cache directory is deleted right after enqueuing, without waiting for the
        // report to finish.
        CacheHelper.deleteDir(StorageConfig.okhttpCacheDir);
    }

    /**
     * 获取权限后执行
     */
    public void startAfterPermissions() {
        // Storage is granted from here on, which the batch picture download checks before saving.
        GiftCache.hasNewGiftsA = true;
        // A logged-in flag without a ym user token wipes all stored user data before any request
        // is made.
        if (AppPrefs.isUserLoggedIn() && TextUtils.isEmpty(AppPrefs.getYmUserToken())) {
            SessionManager.clearAllUserData();
        }
        // Base URLs start from the last values the fallback requests stored as available, and from
        // the built-in defaults when nothing was stored.
        ServiceFactory.PROD_BASE_URL = SpUtils.getInstance().get("apiNormalUrl", "https://api.example:2443/app/");
        ServiceFactory.currentBaseUrl = ServiceFactory.PROD_BASE_URL;
        ServiceFactory.zzzBaseUrl = SpUtils.getInstance().get("transferNormalUrl", "http://transfer.example:88/app/");

        Logger.getInstance().debug(TAG, "did：" + DensityUtils.getDeviceId(MApplication.getInstance()));
        Logger.getInstance().debug(TAG, "getNetworkType" + NetworkUtils.getNetworkType().name());

        // Connectivity checks only log; the flow continues whether or not the network looks
        // usable.
        if (!NetworkUtils.isConnected()) {
            Logger.getInstance().debug(TAG, "isConnected false");
        } else {
            if (!NetworkUtils.isAvailableByPing()) {
                Logger.getInstance().debug(TAG, "isAvailableByPing false");
            }
        }
        Logger.getInstance().debug(TAG, "testApi()");
        // Safety net for the whole chain: if nothing has cancelled it after 25 s, onFinish opens
        // the gate and calls jumpWhenReady, which then navigates even if login or config requests
        // are still pending.
        splashTimer = new CountDownTimer(splashTimeoutMillis, 1) {
            @Override
            public void onFinish() {
                if (!isFinishing()) {
                    Logger.getInstance().debug(TAG, "mSplashTimer onFinish");
                    canProceed = true;
                    jumpWhenReady();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, e.g. 5999 ms gives 5, so remainingSeconds < 6 holds from a
                // little over 19 s after start.
                remainingSeconds = Math.round((int) millisUntilFinished / 1000);
            }
        };
        splashTimer.start();
        // Users in the input-secret state first probe the API with testVisit, which can switch
        // base URLs; others go straight to the emergency switch.
        if (AppPrefs.isPrefInputSecretState()) {
            requestTestVisit();
        } else {
            Logger.getInstance().debug(TAG, "getInputSecretState false");
            requestEmergencySwitch();
        }


    }

    /**
     * Second fallback after requestBackUrl fails, asking the HTTPS service for backup API and
     * transfer URLs. A usable API URL switches both bases in memory and re-probes with testVisit;
     * a null response or URL makes no further call, leaving the splash timeout to move on. Failure
     * goes to requestEmergencySwitch.
     */
    public void requestNewBaseUrl(){
        ServiceFactory.createHttpsService(ConfigApi.class).getBackUrl(ServiceFactory.PROD_BASE_URL)
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<BackUrlResponse>(this) {
                    @Override
                    public void onNext(BackUrlResponse backUrlResponse) {
                        if (backUrlResponse != null && backUrlResponse.getApiBackUrl() != null) {
                            ServiceFactory.PROD_BASE_URL = backUrlResponse.getApiBackUrl();
                            ServiceFactory.currentBaseUrl = ServiceFactory.PROD_BASE_URL;
                            // A URL is persisted only when the server marks it available (1);
                            // otherwise it serves this run and the next launch starts from the
                            // stored value again.
                            if(backUrlResponse.getApiUrlAvailable() == 1){
                                SpUtils.getInstance().put("apiNormalUrl", backUrlResponse.getApiBackUrl());
                            }

                            // The transfer URL is optional; an empty one keeps the current
                            // zzzBaseUrl.
                            if(!TextUtils.isEmpty(backUrlResponse.getBackTransferUrl())){
                                ServiceFactory.zzzBaseUrl = backUrlResponse.getBackTransferUrl();
                                if(backUrlResponse.getTransferUrlAvailable() == 1){
                                    SpUtils.getInstance().put("transferNormalUrl", ServiceFactory.zzzBaseUrl);

                                }
                            }

                            requestTestVisit();

                        }
                        Logger.getInstance().debug(TAG, "getNewBase2URL() onNext:" + new Gson().toJson(backUrlResponse));
                    }


                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        Logger.getInstance().debug(TAG, "getNewBase2URL() onError:" + e.toString());
                        requestEmergencySwitch();
                    }

                });
    }

    /**
     * First fallback after testVisit fails, using the token service. A usable backup URL replaces
     * the API base and triggers testVisit again, so repeated failures alternate between the two
     * calls until one succeeds or the activity is destroyed; an error here moves on to
     * requestNewBaseUrl.
     */
    public void requestBackUrl(){
        ServiceFactory.createTokenService(ConfigApi.class).getBackUrl(ServiceFactory.PROD_BASE_URL)
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<BackUrlResponse>(this) {
                    @Override
                    public void onNext(BackUrlResponse backUrlResponse) {
                        if (backUrlResponse != null && backUrlResponse.getApiBackUrl() != null) {
                            ServiceFactory.PROD_BASE_URL = backUrlResponse.getApiBackUrl();
                            ServiceFactory.currentBaseUrl = backUrlResponse.getApiBackUrl();
                            if(backUrlResponse.getApiUrlAvailable() == 1){
                                SpUtils.getInstance().put("apiNormalUrl", backUrlResponse.getApiBackUrl());
                            }
                            requestTestVisit();

                        }
                        Logger.getInstance().debug(TAG, "getBackUrl() onNext:" + new Gson().toJson(backUrlResponse));
                    }


                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        Logger.getInstance().debug(TAG, "getBackUrl() onError:" + e.toString());
                        requestNewBaseUrl();
                    }

                });
    }

    /**
     * Tells the server the app was opened; the result is ignored and no later step waits for it.
     */
    private void requestPing() {

        ServiceFactory.createService(MainApi.class)
                .openApp()
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<EmptyResponse>(getContext()) {
                    @Override
                    public void onNext(@NonNull EmptyResponse combineResponse) {

                    }

                });
    }

    /**
     * Fallback when checkLogin fails: fetches the ym API domain and stores it in ApiClients and
     * prefs.
     */
    private void requestDomain(){

        ApiClients.createDomainService(ApiService.class).getDomainName().compose(new YmRemoteTransformer(this)).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<GetDoMainResponse>(this) {
                    @Override
                    public void onCatchNext(GetDoMainResponse getDoMainResponse) throws Exception {
                        if(getDoMainResponse!= null){
                            ApiClients.ymApiUrl = getDoMainResponse.getApiUrl();
                            AppPrefs.setYmApiUrl(ApiClients.ymApiUrl);
                        }
                        // Stage 1 starts whether or not a domain arrived; on error the previous
                        // ymApiUrl stays in use.
                        SplashHandler splashHandler = new SplashHandler();
                        splashHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        SplashHandler splashHandler = new SplashHandler();
                        splashHandler.sendEmptyMessage(1);

                    }
                });
    }

    /**
     * Loads the ym init data and spreads it into prefs, YmCache and AppConstants, then starts
     * stage 2. It is not bound to the activity lifecycle, so it completes even after the splash is
     * gone. retryCount is the number of retries left: requestYmInit(3) makes up to four calls.
     */
    private void requestYmInit(int retryCount){
        ApiClients.createYmApiService(ApiService.class).getYmInit()
                .compose(new YmRemoteTransformer(this))
                .subscribe(new YmToastObserver<YmInitResponse>(this) {
                    @Override
                    public void onCatchNext(YmInitResponse ymInitResponse) throws Exception {
                        MApplication.getInstance().setYmInitResponse(ymInitResponse);
                        AppPrefs.setYmUrlPrefixBg(ymInitResponse.getOtherInfo().getUrlprefixBack());
                        AppPrefs.setYmUrlPrefixBackHttp(ymInitResponse.getOtherInfo().getUrlprefixBackHttp());
                        AppPrefs.setYmUrlPrefixVideo(ymInitResponse.getOtherInfo().getUrlprefixVideo());
                        AppPrefs.setYmUrlPrefixPic(ymInitResponse.getOtherInfo().getUrlprefixPic());
                        AppPrefs.setYmUrlPrefixDynamicPic(ymInitResponse.getOtherInfo().getUrlprefixDynamicPic());
                        AppPrefs.setYmUrlPrefixDynamicVideo(ymInitResponse.getOtherInfo().getUrlprefixDynamicVideo());
                        // The gift animation prefix is stored only when present, so an empty value
                        // keeps the previous one.
                        if(!NumberFormatUtils.isEmpty(ymInitResponse.getWebUrlList().getResHttpPrefix())){
                            AppPrefs.setUrlPrefixGiftAnimate(ymInitResponse.getWebUrlList().getResHttpPrefix());
                        }
                        AppPrefs.setPipOpen(ymInitResponse.getChatWindowSwitch() == 1);
                        // Each account block is optional and a missing one leaves the earlier
                        // YmCache values untouched; the numeric uid is turned into the string
                        // accid.
                        if(ymInitResponse.getKefuInfo()!= null){

                            YmCache.ymServiceMid = ymInitResponse.getKefuInfo().getMid();
                            YmCache.ymServiceAccid = ""+ymInitResponse.getKefuInfo().getUid();
                            YmCache.ymServiceNickName = ymInitResponse.getKefuInfo().getNickName();
                            YmCache.ymServiceAvatarUrl = ymInitResponse.getKefuInfo().getAvatarUrl();
                            YmCache.ymServiceContent = ymInitResponse.getKefuInfo().getContent();
                        }
                        if(ymInitResponse.getKefuInfo4mm()!= null){

                            YmCache.mmServiceMid = ymInitResponse.getKefuInfo4mm().getMid();
                            YmCache.mmServiceAccid = ""+ymInitResponse.getKefuInfo4mm().getUid();
                            YmCache.mmServiceNickName = ymInitResponse.getKefuInfo4mm().getNickName();
                            YmCache.mmServiceAvatarUrl = ymInitResponse.getKefuInfo4mm().getAvatarUrl();
                            YmCache.mmServiceContent = ymInitResponse.getKefuInfo4mm().getContent();
                        }
                        if(ymInitResponse.getAideInfo()!=null){
                            YmCache.ymMessageMid = ymInitResponse.getAideInfo().getMid();
                            YmCache.ymMessageAccid = ""+ymInitResponse.getAideInfo().getUid();
                            YmCache.ymMessageNickName = ymInitResponse.getAideInfo().getNickName();
                            YmCache.ymMessageAcatarUrl = ymInitResponse.getAideInfo().getAvatarUrl();

                        }
                        if(ymInitResponse.getYunyinInfo()!=null){
                            YmCache.ymYunYinMid = ymInitResponse.getYunyinInfo().getMid();
                            YmCache.ymYunYinAccid = ""+ymInitResponse.getYunyinInfo().getUid();
                            YmCache.ymYunYinNickName = ymInitResponse.getYunyinInfo().getNickName();
                            YmCache.ymYunYinAcatarUrl = ymInitResponse.getYunyinInfo().getAvatarUrl();
                            YmCache.ymYunYinContent = ymInitResponse.getYunyinInfo().getContent();

                        }
                        if(ymInitResponse.getZixunInfo()!=null){
                            YmCache.mmZxServiceMid = ymInitResponse.getZixunInfo().getMid();
                            YmCache.mmZxServiceAccid = ""+ymInitResponse.getZixunInfo().getUid();
                            YmCache.mmZxServiceNickName = ymInitResponse.getZixunInfo().getNickName();
                            YmCache.mmZxServiceAvatarUrl = ymInitResponse.getZixunInfo().getAvatarUrl();
                            YmCache.mmZxServiceContent = ymInitResponse.getZixunInfo().getContent();

                        }
                        YmCache.setLuckyGiftTabSwitch(ymInitResponse.getLuckyGiftTabSwitch());
                        YmCache.luckyGiftTabName = ymInitResponse.getLuckyGiftTabName();
                        // A null push URL becomes "", and a chat timeout of 0 or less falls back
                        // to 30.
                        AppConstants.videoChatPushUrl = ymInitResponse.getVideoChatPushUrl()!=null?ymInitResponse.getVideoChatPushUrl():"";
                        AppConstants.defaultDuration = ymInitResponse.getChatOverTime()>0?ymInitResponse.getChatOverTime():30;
                        AppConstants.luckyGiftRuleUrl = ymInitResponse.getWebUrlList().getLuckyGiftRuleH5();
                        AppConstants.RANK_RULES_URL = ymInitResponse.getWebUrlList().getRank();
                        AppConstants.GUARD_RANK_RULE_URL = ymInitResponse.getWebUrlList().getGuardRankRuleUrl();
                        AppConstants.INTIMACY_RANK_RULE_URL = ymInitResponse.getWebUrlList().getCloseRuleUrl();
                        if(ymInitResponse.getWebUrlList().getCloseUrl()!= null){
                            AppConstants.closeUrl = ymInitResponse.getWebUrlList().getCloseUrl();
                        }
                        // The push URL is persisted only when non-empty, so an empty response
                        // keeps the value stored on an earlier launch.
                        if (!TextUtils.isEmpty(AppConstants.videoChatPushUrl))
                            SpUtils.getInstance().put("VIDEO_CHAT_PUSH_URL", AppConstants.videoChatPushUrl);
                        SpUtils.getInstance().put("freeVideoShowGapSeconds", ymInitResponse.getFreeVideoShowGapSeconds());
                        SpUtils.getInstance().put("bind_mobile_alert_inteval", ymInitResponse.getBindMobileAlertInteval());
                        SpUtils.getInstance().put("bind_mobile_alert_times", ymInitResponse.getBindMobileAlertTimes());

                        // The remaining-alerts counter is reset only when the last alert was not
                        // today; a configured count of 0 means no limit and is stored as
                        // Integer.MAX_VALUE.
                        if (!TimeUtil.isToday(SpUtils.getInstance().getLong("bind_mobile_alert_inteval_last_time")))
                        SpUtils.getInstance().put("bind_mobile_alert_times_LEFT", ymInitResponse.getBindMobileAlertTimes()==0?Integer.MAX_VALUE:ymInitResponse.getBindMobileAlertTimes());

                        SplashHandler splashHandler = new SplashHandler();
                        splashHandler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // Error codes 102, 103 and 104 go through visitor login, which leads back
                        // to requestYmInit(3); other errors retry while retries remain (3 → 2 → 1
                        // → 0) and then stop without starting stage 2.
                        if(102==e.code || 103==e.code || 104==e.code){
                            requestVisitorLogin();
                        }else{
                            int retryCountNew = retryCount;
                            if (retryCount > 0) {
                                retryCountNew = retryCountNew - 1;
                                requestYmInit(retryCountNew);
                            }

                        }
                    }
                });

    }
    /**
     * yx的accid和token
     */
    private void requestYxAccid(){
        // Fetches visitor NIM credentials, saved only when both accid and token are non-empty.
        // With a non-null response, and also on error, the flow continues with requestYmInit(3); a
        // null response makes no further call.
        ApiClients.createYmApiService(ApiService.class).getAccidAndTokenForVisitor()
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<YXAccidAndTokenResponse>(this) {
                    @Override
                    public void onCatchNext(YXAccidAndTokenResponse yxAccidAndTokenResponse) throws Exception {
                        if(yxAccidAndTokenResponse != null){
                            if(!TextUtils.isEmpty(yxAccidAndTokenResponse.getAccid()) && !TextUtils.isEmpty(yxAccidAndTokenResponse.getToken())){

                                SpUtils.getInstance().put("nim_visitor_account", yxAccidAndTokenResponse.getAccid());
                                SpUtils.getInstance().put("nim_visitor_password", yxAccidAndTokenResponse.getToken());
                            } else {
                                ToastUtils.showNone("获取游客accid失败：accid或者token为空");
                            }
                            requestYmInit(3);
                        }

                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        Log.e(TAG, "onError: 获取游客accid失败" );
                        ToastUtils.showNone("获取游客accid失败 ");
                        requestYmInit(3);
                    }
                });

    }


    /**
     * 游客登陆
     */
    private void requestVisitorLogin(){

        // Registers or logs in a visitor: the login state becomes false and the visitor token is
        // saved (null becomes ""), then the visitor credentials are fetched. An error ends this
        // branch of the chain.
        ApiClients.createYmApiService(ApiService.class).loginOrRegVisitor()
                .compose(new YmRemoteTransformer(this))
                .subscribe(new YmToastObserver<LoginVisitorResponse>(this){

                    @Override
                    public void onCatchNext(LoginVisitorResponse loginVisitorResponse) throws Exception {
                        SyncUtils.eventSended = false;
                        AppPrefs.setUserLoginState(false);
                        AppPrefs.setYmVisitorToken(NumberFormatUtils.nullToEmpty(loginVisitorResponse.getToken()));
                        requestYxAccid();

                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);

                    }
                });
    }

    private void requestTestVisit(){
        // Probes the current API base. Success moves on to the emergency switch; failure tries
        // backup URLs through requestBackUrl.
        ServiceFactory.createService(ConfigApi.class).testVisit()
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<EmptyResponse>(this) {
                    @Override
                    public void onNext(EmptyResponse emptyResponse) {
                        Logger.getInstance().debug(TAG, "testVisit onNext");
                        requestEmergencySwitch();
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        Logger.getInstance().debug(TAG, "testVisit onError"+ e.toString());
                        // A failure with under 6 s left on splashTimer is also reported as an API
                        // timeout before the fallback starts.
                        if(remainingSeconds <6){
                            reportApiTimeout();
                        }
                        requestBackUrl();
                    }
                });
    }

    /**
     * Stores the emergency state (switch value 1) and picks the next step: emergency goes straight
     * to stage 1, otherwise the ym login is checked first.
     */
    private void requestEmergencySwitch() {
        ServiceFactory.createService(ConfigApi.class).getEmergencySwitch()
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<EmergencySwitchResponse>(this) {
                    @Override
                    public void onNext(EmergencySwitchResponse emergencySwitchResponse) {
                        AppPrefs.setEmergencyState(emergencySwitchResponse.getEmergencySwitch() == 1);
                        if (emergencySwitchResponse.getEmergencySwitch() == 1) {
                            SplashHandler splashHandler = new SplashHandler();
                            splashHandler.sendEmptyMessage(1);
                        } else {
                            requestLoginState();
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        // On error the emergency state saved on an earlier launch decides the
                        // path.
                        if (AppPrefs.isEmergencyState()) {
                            SplashHandler splashHandler = new SplashHandler();
                            splashHandler.sendEmptyMessage(1);
                        } else {
                            requestLoginState();
                        }
                    }
                });
    }

    /**
     * Checks the ym session. Success saves the current ymApiUrl and starts stage 1; failure
     * refreshes the domain through requestDomain, which then starts stage 1.
     */
    private void requestLoginState() {
        ApiClients.createCheckService(ApiService.class).checkLogin()
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(this) {
                    @Override
                    public void onCatchNext(BaseResponse2 bitemBaseBean) throws Exception {
                        AppPrefs.setYmApiUrl(ApiClients.ymApiUrl);
                        SplashHandler splashHandler = new SplashHandler();
                        splashHandler.sendEmptyMessage(1);

                    }
                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        requestDomain();

                    }
                });
    }

    /**
     * Loads the init response into MApplication, then continues with stage 2 in emergency state or
     * with the ping and ym init otherwise. It is called after every login path and after a secret
     * repair.
     */
    private void loadInitData() {
        Logger.getInstance().debug(TAG, "loadInitData()");
        ServiceFactory.createService(ConfigApi.class).getInitData()
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<InitResponse>(this) {
                    @Override
                    public void onNext(InitResponse initResponse) {
                        Logger.getInstance().debug(TAG, "loadInitData success");
                        MApplication.getInstance().applyInitResponse(initResponse);
                        if (AppPrefs.isEmergencyState()) {
                            SplashHandler splashHandler = new SplashHandler();
                            splashHandler.sendEmptyMessage(2);
                        } else {
                            routeStartupAfterPermissions();
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        Logger.getInstance().debug(TAG, "loadInitData onError:" + e.toString());
                        // Retries while initRetryCount <= 3: counts 0 through 3 each allow one
                        // more call, so up to five calls in total, after which the chain stops
                        // here.
                        if (initRetryCount <= 3) {
                            initRetryCount++;
                            loadInitData();
                        }
                    }
                });
    }

    private void reportStatistics() {
        // Initialises StatisticLogger with the ym accid, IMEI, channel, version code and name, app
        // name and package name, once stage 2 starts.
        StatisticLogger.init(MApplication.getInstance(), AppPrefs.getYmAccid(), DensityUtils.getImei(),
                ChannelUtils.getChannel(this), "" + PackageUtils.getVersionCode(), PackageUtils.getVersionName(),
                PackageUtils.getAppName(), MApplication.getInstance().getApplicationContext().getPackageName());
    }

    /**
     * Caches the comment-reminder settings in prefs; null copy text and redirect URL are stored as
     * "".
     */
    private void requestCommentRemind() {
        ServiceFactory.createService(ConfigApi.class).getCommentRemind()
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<CommentRemindResponse>(SplashActivity.this) {
                    @Override
                    public void onNext(CommentRemindResponse commentRemindResponse) {
                        if (commentRemindResponse != null) {
                            SpUtils.getInstance().put("commentRemindState", commentRemindResponse.getStatus());
                            SpUtils.getInstance().put("commentRemindContent", commentRemindResponse.getCopywriting() == null ? "" : commentRemindResponse.getCopywriting());
                            SpUtils.getInstance().put("commentRemindClickable", commentRemindResponse.getIsClick());
                            SpUtils.getInstance().put("commentRemindUrl", commentRemindResponse.getRedirectUrl() != null ? commentRemindResponse.getRedirectUrl() : "");
                        }
                    }

                });
    }

    /**
     * Not lifecycle-bound. GiftCache.seenNames is replaced only by a non-empty list, so an empty
     * or missing response keeps the current one.
     */
    private void requestSensitiveList() {
        ServiceFactory.createService(ConfigApi.class).getSensitiveList()
                .compose(new RemoteTransformer(this))
                .subscribe(new ToastObserver<SensitiveListResponse>(SplashActivity.this) {
                    @Override
                    public void onNext(SensitiveListResponse SensitiveListResponse) {
                        if (SensitiveListResponse != null) {
                            if (SensitiveListResponse.getSensitiveList() != null && SensitiveListResponse.getSensitiveList().size() > 0) {
                                GiftCache.seenNames = SensitiveListResponse.getSensitiveList();
                            }
                        }
                    }

                });
    }

    /**
     * GiftCache.ownAdConfig is replaced only when a non-null config arrives; the request is not
     * lifecycle-bound.
     */
    private void requestOwnAdConfig() {
        ServiceFactory.createService(ConfigApi.class).getOwnAdConfig()
                .compose(new RemoteTransformer(this))
                .subscribe(new ToastObserver<OwnAdConfigResponse>(SplashActivity.this) {
                    @Override
                    public void onNext(OwnAdConfigResponse ownAdConfigResponse) {
                        if (ownAdConfigResponse != null && ownAdConfigResponse.getOwnAdConfig() != null) {
                            GiftCache.ownAdConfig = ownAdConfigResponse.getOwnAdConfig();
                        }
                    }

                });
    }

    /**
     * Loads ad platform probabilities into AppParams.probList, then requests ad positions whether
     * or not this call succeeded, which keeps the chain moving towards routeStartup.
     */
    private void requestAdProb() {
        ServiceFactory.createService(ConfigApi.class).getAdProb()
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<AdProbResponse>(SplashActivity.this) {
                    @Override
                    public void onNext(AdProbResponse adProbResponse) {
                        if (adProbResponse != null) {
                            if(adProbResponse.getProbList()!= null){
                                AppParams.probList = adProbResponse.getProbList();
                            }
                        }
                        requestAdPosition();
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        requestAdPosition();
                    }

                });
    }

    /**
     * 启动广告位请求
     */
    private void requestAdPosition() {

        // Builds three maps keyed by ad code (ad id, csj ad id, visibility) and swaps them into
        // AppParams together. A duplicate code keeps the last entry, and an empty or missing list
        // leaves the old maps in place.
        ServiceFactory.createService(JifenApi.class).getAdPosition()
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<AdPositionResponse>(this) {
                               @Override
                               public void onNext(AdPositionResponse adPositionResponse) {
                                   if (adPositionResponse != null) {

                                       if ((adPositionResponse.getAdPosition() != null) && (adPositionResponse
                                               .getAdPosition().size() > 0)) {

                                           Map<String, String> adIdMap = new HashMap<>();
                                           Map<String, String> csjAdIdMap = new HashMap<>();
                                           Map<String, Boolean> adVisibleMap = new HashMap<>();


                                           for (AdPositionResponse.AdPositionBean adPositionBean : adPositionResponse
                                                   .getAdPosition()) {

                                               // The GLOBAL_AD_APP_ID entry is also persisted, so
                                               // its ad id is available from prefs on later
                                               // launches.
                                               if(TextUtils.equals(adPositionBean.getAdCode(), "GLOBAL_AD_APP_ID")){
                                                   SpUtils.getInstance().put("GLOBAL_AD_APP_ID", adPositionBean.getAdID());
                                               }
                                               adIdMap.put(adPositionBean.getAdCode(), adPositionBean.getAdID());
                                               csjAdIdMap.put(adPositionBean.getAdCode(), adPositionBean.getCsjAdId());
                                               adVisibleMap.put(adPositionBean.getAdCode(), adPositionBean.isShow());
                                           }

                                           AppParams.adIdMap = adIdMap;
                                           AppParams.csjAdIdMap = csjAdIdMap;
                                           AppParams.adVisibleMap = adVisibleMap;

                                       }

                                   }
                                   // With the secret lock on and a non-empty password, the user
                                   // has to pass PswdSetActivity (type 3) first; the startup
                                   // timeout is cancelled so it cannot navigate while they type,
                                   // and onActivityResult resumes with routeStartup.
                                   if(AppPrefs.isPrefSecretState() && !TextUtils.isEmpty(AppPrefs.getPrefSecretPswd())){
                                       // 进入密码输入界面
                                       if (splashTimer != null) {
                                           splashTimer.cancel();
                                           splashTimer = null;
                                       }

                                       Bundle bundle = new Bundle();
                                       bundle.putInt("type", 3);
                                       bundle.putBoolean("isFromSplash", true);
                                       readyGoForResult(PswdSetActivity.class, 1000, bundle);
                                       GiftCache.giftsShownK = false;

                                   }else{

                                       routeStartup();
                                   }
                               }

                               @Override
                               public void onError(ErrorException e) {
                                   super.onError(e);
                                   Logger.getInstance().debug(TAG, "getAdPosition onError:" + e.toString());
                                   // Errors take the same lock check with whatever ad maps are
                                   // already loaded, so a failed ad config does not block startup.
                                   if(AppPrefs.isPrefSecretState() && !TextUtils.isEmpty(AppPrefs.getPrefSecretPswd())){
                                       // 进入密码输入界面
                                       if (splashTimer != null) {
                                           splashTimer.cancel();
                                           splashTimer = null;
                                       }

                                       Bundle bundle = new Bundle();
                                       bundle.putInt("type", 3);
                                       bundle.putBoolean("isFromSplash", true);
                                       readyGoForResult(PswdSetActivity.class, 1000, bundle);
                                       GiftCache.giftsShownK = false;
                                   }else{
                                       routeStartup();
                                   }
                               }
                           }

                );
    }

    /**
     * 加载gdt广告
     */
    private void loadGdtSplashAd() {
        // Without a container there is nowhere to show the ad, so the flow moves on at once.
        if (mAdContainerLayout == null) {
            jumpWhenReady();
            return;
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mAdContainerLayout.getLayoutParams();
        // Pushes the ad below the status bar, which layoutSkipButton made transparent.
        mlp.topMargin = DeviceUtils.getStatusBarHeight();
        mAdContainerLayout.setLayoutParams(mlp);
        // SplashAD fetches and shows itself in the container; dismissal and a failed fetch both
        // call jumpWhenReady, which navigates when onResume has already opened the gate.
        new SplashAD(this, AppParams.getGLOBAL_AD_SPLASH_POST_ID(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                jumpWhenReady();
            }

            @Override
            public void onNoAD(AdError adError) {
                jumpWhenReady();
            }

            @Override
            public void onADPresent() {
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

    /**
     * 加载穿山甲广告
     */
    private void loadCsjSplashAd() {

        // Loads a TTAdSdk splash ad for the configured slot with AppParams.CSJ_AD_TIME_OUT; errors
        // and timeouts move on through jumpWhenReady.
        TTAdSdk.getAdManager().createAdNative(this)
                .loadSplashAd(AdCodeHelper.buildAdSlot(AppParams.getCSJ_GLOBAL_AD_SPLASH_POST_ID()), new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        jumpWhenReady();
                    }


                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        // A null ad returns without any further call.
                        if (ad == null) {
                            return;
                        }
                        View adView = ad.getSplashView();
                        if (mAdContainerLayout != null) {
                            // Old views are cleared so only this ad's view sits in the container.
                            mAdContainerLayout.removeAllViews();
                            mAdContainerLayout.addView(adView);
                        }
                        //禁用sdk自带的skip按钮
                        ad.setNotAllowSdkCountdown();
                        // With the SDK countdown off, showSkipButton's countdown decides when the
                        // ad ends.
                        showSkipButton();
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                // A click opens the gate, but onPause resets it if the click takes
                                // the user out of the app, and onResume then reopens it.
                                canProceed = true;
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                if (adShown) {
                                    return;
                                }
                                adShown = true;
                            }

                            @Override
                            public void onAdSkip() {
                            }

                            @Override
                            public void onAdTimeOver() {
                            }
                        });
                    }

                    @Override
                    public void onTimeout() {
                        jumpWhenReady();
                    }
                }, AppParams.CSJ_AD_TIME_OUT);


    }

    /**
     * 加载自有广告
     */
    private void loadSelfSplashAd() {

        // Shows an ad served by AdLoader in mIvSelfAd: the skip countdown starts once its image
        // loads, and a handled click or an error moves on through jumpWhenReady.
        AdLoader.loadAd(this, "GLOBAL_AD_SPLASH_POST_ID", mIvSelfAd, new AdLoader.AdListener() {
            @Override
            public void onImageLoaded() {
                showSkipButton();
            }

            @Override
            public void onAdHandled() {
                jumpWhenReady();
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdReady() {
                // Without the default content view the self ad is left hidden.
                if (adContentRl == null)
                    return;
                adContentRl.setVisibility(View.GONE);
                mIvSelfAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                jumpWhenReady();
            }
        });
    }

    /**
     * Cancels the startup timeout so the ad controls the timing; the field keeps the cancelled
     * timer until showSkipButton clears it.
     */
    private void loadSplashAd2() {
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        // Platform 1 runs AdLoader's own ad, 4 the TTAdSdk ad, and any other value the SplashAD
        // path.
        int platform = AdPlatformChooser.chooseAdPlatform("GLOBAL_AD_SPLASH_POST_ID");
        if (platform == 1) {
            loadSelfSplashAd();
        } else if (platform == 4) {
            loadCsjSplashAd();
        } else {
            loadGdtSplashAd();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, and home where it reaches the activity, is consumed, so pressing back does not
        // close the splash mid-startup.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the gate means an ad callback that arrives while the app is in the background
        // only reopens it; the next onResume then navigates.
        canProceed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a normal launch this first call opens the gate, and the ad or countdown end makes the
        // second call that navigates.
        jumpWhenReady();
    }

    /**
     * Navigates only on the second call after a reset; the first call just sets canProceed. E.g.
     * onResume opens the gate and the ad dismissal navigates, or a dismissal while paused opens it
     * and the next onResume navigates.
     */
    private void jumpWhenReady() {
        if (canProceed) {
            // launchType 0 picks WelcomeActivity or MainActivity like the other exits.
            if (launchType == 0) {
                if (!AppConstants.hasShownWelcome()) {
                    readyGoThenKill(WelcomeActivity.class);
                } else {
                    startMainActivity();
                }
            } else {
                // Other launch types close every other activity and open MainActivity 500 ms
                // later, posted on mIvLogo when it exists and immediately when it does not.
                ActivityStack.getInstance().finishAllExceptSplash();
                if (mIvLogo != null) {
                    mIvLogo.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startMainActivity();
                        }
                    }, 500L);
                }else{
                    startMainActivity();
                }
            }
        } else {
            canProceed = true;
        }
    }

    /**
     * Skip honours skipEnabled and goes straight to the next screen, bypassing the canProceed
     * gate. A tap on the recommended item opens its detail screen for picture ("1") or video ("2")
     * types and finishes the splash; other types do nothing.
     */
    @OnClick({R.id.ll_skip, R.id.recommand_fl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_skip:
                if (!skipEnabled) {
                    return;
                }
                MobclickAgent.onEvent(this, "61");
                if (!AppConstants.hasShownWelcome()) {
                    readyGoThenKill(WelcomeActivity.class);
                } else {
                    startMainActivity();
                }
                break;
            case R.id.recommand_fl:
                if ("1".equals(adType)) {
                    Intent intent = new Intent(this, PicDetailActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("subtype", 1);
                    startActivity(intent);
                    finish();

                } else if ("2".equals(adType)) {
                    Intent intent = new Intent(this, NewVideoDetailsActivity.class);
                    intent.putExtra("subtype", 3);
                    // Uses the video stored in GiftCache by requestRecommendStartup.
                    intent.putExtra("avid", GiftCache.currentVideo.getAvid());
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }



    // ##########################################################################################
    // Permission Manager
    @TargetApi(23)
    private void checkPermissions() {
        // Before Android M permissions are granted at install time, so the flow starts directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startAfterPermissions();
        } else {
            // Only the missing ones of the four (external storage write and read, phone state,
            // fine location) are requested, under request code 1024, which
            // onRequestPermissionsResult checks.
            List<String> permissionsRequired = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsRequired.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsRequired.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionsRequired.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsRequired.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (permissionsRequired.size() == 0) {
                startAfterPermissions();
            } else {
                String[] requestPermissions = new String[permissionsRequired.size()];
                permissionsRequired.toArray(requestPermissions);
                requestPermissions(requestPermissions, 1024);
            }
        }
    }


    /**
     * 请求权限回调
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denial, ends in the system app-details screen and
        // finishes the splash, so the network chain does not start.
        if (requestCode == 1024 && isAllPermissionsGranted(grantResults)) {
            startAfterPermissions();
        } else {
            try {
                // Wrapped so that a failure to show the toast does not stop the settings screen
                // from opening.
                Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    private boolean isAllPermissionsGranted(int[] grantResults) {
        // An empty result array counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the open-app ping and picks the ym path: logged-in users go to ym init, users without
     * a visitor token log in as visitor first, and existing visitors refresh their NIM visitor
     * credentials. When their requests succeed, these paths lead to requestYmInit and so to stage
     * 2.
     */
    private void routeStartupAfterPermissions() {
        requestPing();

        if(AppPrefs.isUserLoggedIn()){
            requestYmInit(3);
        }else if(TextUtils.isEmpty(AppPrefs.getYmVisitorToken())){
            requestVisitorLogin();
        }else{
            requestYxAccid();
        }
    }


    /**
     * Receives the two stage messages; a new instance is made for each message, bound to the
     * looper of the thread that creates it.
     */
    public class SplashHandler extends Handler{
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {

                // Stage 1, after the API base and emergency state are settled. A logged-in user
                // with an auth token loads init data right away; otherwise the input-secret state
                // logs in by device id (loginMobile) and everyone else through loginNormal2, each
                // with two retries.
                case 1:
                    if(AppPrefs.isUserLoggedIn() && !TextUtils.isEmpty(AppPrefs.getAuthToken())){
                        loadInitData();
                        // Purchased-content sync runs only while this user's "packagePointGalley"
                        // pref is non-empty; requestVipAndPointList clears it.
                        if(AppPrefs.isUserLoggedIn() && !TextUtils.isEmpty(SpUtils.getInstance().getString(AppPrefs.getYmUserId()+"packagePointGalley"))){
                            requestVipAndPointList(0);
                        }
                    }else if(AppPrefs.isPrefInputSecretState()){
                        loginMobile(2);
                    }else{
                        loginNormal2(2);

                    }
                    break;

                // Stage 2, after init data: parallel config requests, of which only requestAdProb
                // continues the chain, through ad positions to routeStartup.
                case 2:
                    requestPartyEnable();
                    requestAdProb();
                    requestOwnAdConfig();
                    requestSensitiveList();
                    requestCommentRemind();
                    requestSearchHot();
                    reportStatistics();
                    // The secret repair is requested while the secret lock is on and the fix state
                    // has not been stored yet.
                    if(AppPrefs.isPrefSecretState() && !AppPrefs.isFixState()){
                        requestSecretRepair();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private void loginYmServer(LoginMobileResponse loginMobileResponse) {

        // Logs into the ym server with the bind mobile, nickname, avatar and uid from the device
        // login, stores token, ids, balance and VIP state, then fetches NIM credentials. An error
        // only shows a toast and ends the chain.
        ApiClients.createYmApiService(ApiService.class).ymLogin(loginMobileResponse.getMobile_bind(), loginMobileResponse.getNickname(), loginMobileResponse.getAvatar_url(), ""+loginMobileResponse.getUid())
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<YmLoginResponse>(getContext()) {


                    @Override
                    public void onCatchNext(YmLoginResponse ymLoginResponse) throws Exception {
                        AppPrefs.setYmLoginState(true);
                        AppPrefs.setYmUserToken(NumberFormatUtils.nullToEmpty(ymLoginResponse.getToken()));
                        AppPrefs.setYmUserId(ymLoginResponse.getUid());
                        AppPrefs.setModelId(ymLoginResponse.getModelId());
                        AppPrefs.setYoudouCount(ymLoginResponse.getYdAmount());
                        AppPrefs.setMmVipState(ymLoginResponse.getMemStatus() == 1);
                        AppPrefs.setMmVipDate(ymLoginResponse.getMemExpireDate());
                        requestYxAccidAndLogin(loginMobileResponse);

                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        ToastUtils.showNone("ym登录失败");
                    }
                });
    }

    private void requestYxAccidAndLogin(LoginMobileResponse loginMobileResponse) {
        // Fetches the user's NIM credentials; logging in needs both accid and token non-empty,
        // otherwise, as on error, the session is logged out.
        ApiClients.createYmApiService(ApiService.class).getAccidAndToken()
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<YXAccidAndTokenResponse>(this) {
                    @Override
                    public void onCatchNext(YXAccidAndTokenResponse yxAccidAndTokenResponse) throws Exception {
                        if (yxAccidAndTokenResponse != null && !TextUtils.isEmpty(yxAccidAndTokenResponse.getAccid())
                                && !TextUtils.isEmpty(yxAccidAndTokenResponse.getToken())) {
                            loginNim(yxAccidAndTokenResponse.getAccid(), yxAccidAndTokenResponse.getToken(), loginMobileResponse);
                        } else {
                            ToastUtils.showNone("登录失败：accid或者token为空");
                            SessionManager.logout();
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        Logger.debug(TAG, "onError: 获取accid失败");
                        ToastUtils.showNone("获取accid或者token失败");
                        SessionManager.logout();
                    }
                });
    }

    private void loginNim(String account, String token, LoginMobileResponse loginMobileResponse) {
        // Logs out of NIM first and starts the new login 100 ms later on a Handler. Only a
        // successful login stores the profile from the device login and continues with sync and
        // loadInitData; failures log the session out.
        NIMClient.getService(AuthService.class).logout();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        SpUtils.getInstance().put("nim_account", account);
                        SpUtils.getInstance().put("nim_password", token);
                        SpUtils2.put("FeedbackMobile", loginMobileResponse.getMobile_bind());
                        AppPrefs.setPrefBindState(!(TextUtils.isEmpty(loginMobileResponse.getMobile_bind())));
                        AppPrefs.setUserBindMobile(loginMobileResponse.getMobile_bind() == null ? "" : loginMobileResponse.getMobile_bind());
                        AppPrefs.setPrefSecretPswd(TextUtils.isEmpty(loginMobileResponse.getSecret_pwd()) ? "" : loginMobileResponse.getSecret_pwd());
                        // The lock is on for any non-zero secret_lock.
                        AppPrefs.setPrefSecretState(loginMobileResponse.getSecret_lock() != 0);
                        // A random query value is appended to the avatar URL, so each login stores
                        // a different URL string; a null URL becomes "".
                        AppPrefs.setUserAvatar(loginMobileResponse.getAvatar_url() == null ? "" : loginMobileResponse.getAvatar_url() + "?" + new Random().nextInt(Integer.MAX_VALUE));
                        AppPrefs.setUserName(loginMobileResponse.getNickname() == null ? "" : loginMobileResponse.getNickname());
                        AppPrefs.setAuthToken(loginMobileResponse.getToken() != null ? loginMobileResponse.getToken() : "");
                        AppPrefs.setUserId(loginMobileResponse.getUid());
                        AppPrefs.setAdmin(loginMobileResponse.isAdmin());
                        AppPrefs.setUserLoginState(true);
                        AppPrefs.setLastLoginType(0);
                        SyncUtils.syncUserInfo(getContext());
                        loadInitData();
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.debug(TAG, "yunxin login fail-->" + code);
                        ToastUtils.showNone("云信登录失败");
                        SessionManager.logout();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Logger.debug(TAG, "yunxin login onException-->" + exception.getMessage());
                        ToastUtils.showNone("云信登录异常");
                        SessionManager.logout();
                    }
                });
            }
        }, 100L);
    }

    /**
     * Logs in without a mobile account, sending the user id from the cached id file when there is
     * one and null otherwise.
     */
    private void loginNormal2(int retryCount){
        Logger.getInstance().debug(TAG, "loginNormal()");

        // The file content is trimmed before parsing, so a trailing newline does not break
        // Integer.valueOf.
        Integer xmlUserId = TextUtils.isEmpty(CacheHelper.readUserIdFile("", true)) ? null : Integer.valueOf(CacheHelper.readUserIdFile("", true).trim());
        ServiceFactory.createService(JifenApi.class).loginNormal(xmlUserId)
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<LoginNormalResponse>(SplashActivity.this) {
                    @Override
                    public void onNext(LoginNormalResponse loginRegResponse) {
                        Logger.getInstance().debug(TAG, "loginNormal onNext");

                        // The token goes to the visitor slot in input-secret state and to the
                        // verify slot otherwise.
                        if(AppPrefs.isPrefInputSecretState()){
                            AppPrefs.setVisitorToken(NumberFormatUtils.nullToEmpty(loginRegResponse.getToken()));
                            AppPrefs.setVisitorAvatar(NumberFormatUtils.nullToEmpty(loginRegResponse.getAvatar_url()));
                            AppPrefs.setVisitorName(NumberFormatUtils.nullToEmpty(loginRegResponse.getNickname()));
                        }else{
                            AppPrefs.setVerifyToken(NumberFormatUtils.nullToEmpty(loginRegResponse.getToken()));
                        }
                        // Once used, the cached id file is deleted so later launches log in
                        // without it.
                        if (!TextUtils.isEmpty(CacheHelper.readUserIdFile("", true))) {
                            CacheHelper.deleteFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MMPic" + File.separator + "data" + File.separator + "USERID.txt");
                        }
                        loadInitData();
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        Logger.getInstance().debug(TAG, "loginNormal onError:" + e.toString());
                        int retryCountNew = retryCount;
                        // retryCount is the number of retries left: loginNormal2(2) allows up to
                        // three calls, counting 2 → 1 → 0.
                        if ( retryCount > 0) {
                            retryCountNew = retryCountNew-1;
                            loginNormal2(retryCountNew);
                        }

                    }
                });
    }

    /**
     * Logs in by device id. retryCount works as in loginNormal2: loginMobile(2) allows up to three
     * calls.
     */
    private void loginMobile(int retryCount) {
        ServiceFactory.createService(JifenApi.class).loginMobile(DensityUtils.getDeviceId(MApplication.getInstance()))
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<LoginMobileResponse>(this) {

                    @Override
                    public void onNext(LoginMobileResponse loginMobileResponse) {
                        // In emergency state the response is stored right here and init data
                        // loaded; otherwise the ym and NIM logins run first and loginNim stores
                        // the same fields.
                        if(AppPrefs.isEmergencyState()){
                            SpUtils2.put("FeedbackMobile", loginMobileResponse.getMobile_bind());
                            AppPrefs.setPrefBindState(!(TextUtils.isEmpty(loginMobileResponse.getMobile_bind())));
                            AppPrefs.setUserBindMobile(loginMobileResponse.getMobile_bind() == null ? "" : loginMobileResponse.getMobile_bind());
                            AppPrefs.setPrefSecretPswd(TextUtils.isEmpty(loginMobileResponse.getSecret_pwd()) ? "" : loginMobileResponse.getSecret_pwd());
                            AppPrefs.setPrefSecretState(loginMobileResponse.getSecret_lock() == 0 ? false : true);
                            AppPrefs.setUserAvatar(loginMobileResponse.getAvatar_url() == null ? "" : loginMobileResponse.getAvatar_url() + "?" + new Random().nextInt(Integer.MAX_VALUE));
                            AppPrefs.setUserName(loginMobileResponse.getNickname() == null ? "" : loginMobileResponse.getNickname());
                            AppPrefs.setAuthToken(loginMobileResponse.getToken() != null ? loginMobileResponse.getToken() : "");
                            AppPrefs.setUserId(loginMobileResponse.getUid());
                            AppPrefs.setAdmin(loginMobileResponse.isAdmin());
                            AppPrefs.setUserLoginState(true);
                            AppPrefs.setLastLoginType(0);
                            loadInitData();
                        }else{
                            loginYmServer(loginMobileResponse);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        int retryCountNew = retryCount;
                        if ( retryCount > 0) {
                            retryCountNew = retryCountNew-1;
                            loginMobile(retryCountNew);
                        }
                    }
                });
    }
    /**
     * Pages through purchased items starting from lastId 0, marking each one by ctp and cid in
     * PurchasedStateHelper.
     */
    private void requestVipAndPointList(int lastId) {

        ServiceFactory.createService(MainApi.class).listJifenExchangeBatch(lastId)
                .compose(new RemoteTransformer(getContext()))
                .subscribe(new ToastObserver<VipAndPointListBean>(getContext()) {
                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);

                    }

                    @Override
                    public void onNext(@NonNull VipAndPointListBean vipAndPointListBean) {

                        if(vipAndPointListBean != null && vipAndPointListBean.getContentList() != null && !vipAndPointListBean.getContentList().isEmpty()){

                            for (VipAndPointListBean.ContentListBean contentListBean : vipAndPointListBean.getContentList()) {
                                PurchasedStateHelper.getInstance().addPurchased(contentListBean.getCtp(), contentListBean.getCid());

                            }
                        }
                        // A non-zero lastId asks for the next page; 0 ends the paging.
                        if(vipAndPointListBean.getLastId()!=0){
                            requestVipAndPointList(vipAndPointListBean.getLastId());

                        }
                        // Clearing the per-user flag after a page stops stage 1 from starting this
                        // sync again.
                        SpUtils.getInstance().put(AppPrefs.getYmUserId()+"packagePointGalley", "");
                    }

                });
    }
    /**
     * Stores the party entrance switch; not lifecycle-bound and no later step waits for it.
     */
    private void requestPartyEnable() {

            ApiClients.createYmApiService(ApiService.class).getPartyEnable()
                    .compose(new YmRemoteTransformer(getContext()))
                    .subscribe(new YmToastObserver<PartyEnableResponse>(getContext()) {


                        @Override
                        public void onCatchNext(PartyEnableResponse partyEnableResponse) throws Exception {
                            AppPrefs.setPartyEnable(partyEnableResponse.getPartyEntranceSwitch());

                        }
                    });

    }
    /**
     * Asks the server whether the secret lock was repaired.
     */
    private void requestSecretRepair() {

        ServiceFactory.createService(JifenApi.class).fixSecret()
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<FixSecretBean>(this) {

                    @Override
                    public void onNext(FixSecretBean fixSecretBean) {
                        if(fixSecretBean!= null){
                            // With repaired == 1 and input-secret state off, only sessionReady is
                            // set and the method returns without storing the fix state. With it
                            // on, the lock and password are cleared and init data reloaded.
                            if(fixSecretBean.getRepaired()==1){
                                if(!AppPrefs.isPrefInputSecretState()){
                                    AppPrefs.sessionReady = true;
                                    return;
                                }
                                AppPrefs.setPrefSecretState(false);
                                AppPrefs.setPrefSecretPswd("");
                                AppPrefs.setPrefInputSecretState(true);
                                loadInitData();

                            }
                            // Every non-null response that gets this far stores the fix state, so
                            // stage 2 stops asking on later launches.
                            AppPrefs.setFixState(true);

                        }

                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);

                    }
                });

    }
    private void requestSearchHot() {

        // Three independent requests: hot searches of kind "1" and "2" go to
        // GiftCache.searchHotResponse and searchHotResponseCopy, new labels to
        // GiftCache.newLabelResponse.
        ServiceFactory.createService(LabelApi.class).getSearchHot("1")
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<SearchHotResponse>(this) {

                    @Override
                    public void onNext(SearchHotResponse searchHotResponse) {
                        GiftCache.searchHotResponse = searchHotResponse;

                    }
                });

        ServiceFactory.createService(LabelApi.class).getSearchHot("2")
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<SearchHotResponse>(this) {

                    @Override
                    public void onNext(SearchHotResponse searchHotResponse) {
                        GiftCache.searchHotResponseCopy = searchHotResponse;
                    }
                });
        ServiceFactory.createService(LabelApi.class).getNewLabels()
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<NewLabelResponse>(this) {

                    @Override
                    public void onNext(NewLabelResponse newLabelResponse) {
                        if(newLabelResponse != null){
                            GiftCache.newLabelResponse = newLabelResponse;
                        }
                    }

                    // Overrides onError without calling super, so label failures skip the
                    // observer's default error handling.
                    @Override
                    public void onError(ErrorException e) {

                    }


                });

    }

    /**
     * Shows a recommended picture or video for users in the mm VIP state. A missing image URL, a
     * failed image load or a request error navigates at once.
     */
    private void requestRecommendStartup() {

        ServiceFactory.createService(MainApi.class)
                .getRecommendStartup()
                .compose(new RemoteTransformer(SplashActivity.this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<RecommandStartupContentResponse>(SplashActivity.this) {

                    @Override
                    public void onNext(RecommandStartupContentResponse recommandStartupContentResponse) {
                        // When the init response's recommandStartup flag is 1 the content is
                        // skipped and the user goes straight to the next screen.
                        if (MApplication.getInstance().getInitResponse() != null && 1 == MApplication.getInstance().getInitResponse().getOtherInfo().getRecommandStartup()) {
                            if (!isFinishing()) {
                                if (!AppConstants.hasShownWelcome()) {
                                    readyGoThenKill(WelcomeActivity.class);
                                } else {
                                    startMainActivity();
                                }
                            }

                            return;
                        }
                        // The item is stored in GiftCache before the image loads, so a tap on
                        // recommandFl can open it.
                        adType = recommandStartupContentResponse.getCtype();
                        if ("1".equals(adType)) {
                            GiftCache.currentArticle = recommandStartupContentResponse.getRecommendPic();
                        } else if ("2".equals(adType)) {
                            GiftCache.currentVideo = recommandStartupContentResponse.getRecommendVideo();
                        }
                        if (adContentRl == null)
                            return;
                        adContentRl.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(recommandStartupContentResponse.getRpic_url())) {
                            // Returning false from both listener methods lets Glide carry on with
                            // its normal target handling, so the drawable is still set into
                            // mIvRecommend.
                            ImageLoader2.getRequestManager(SplashActivity.this)
                                    .load(recommandStartupContentResponse.getRpic_url())
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@NonNull GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            if (!isFinishing()) {
                                                if (!AppConstants.hasShownWelcome()) {
                                                    readyGoThenKill(WelcomeActivity.class);
                                                } else {
                                                    startMainActivity();
                                                }
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            Handler handler = new Handler();
                                            handler.post(new Runnable() {
                                                public void run() {
                                                    // The 5-second countdown starts only once the image
                                                    // is ready, so a slow download does not eat into it.
                                                    startSkipTimer(5 * 1000);
                                                }
                                            });
                                            return false;
                                        }

                                    })
                                    .into(mIvRecommend);
                            // The frame becomes visible as soon as loading starts, before the
                            // image arrives.
                            recommandFl.setVisibility(View.VISIBLE);
                        } else {
                            if (!AppConstants.hasShownWelcome()) {
                                readyGoThenKill(WelcomeActivity.class);
                            } else {
                                startMainActivity();
                            }
                        }

                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isFinishing()) {
                            if (!AppConstants.hasShownWelcome()) {
                                readyGoThenKill(WelcomeActivity.class);
                            } else {
                                startMainActivity();
                            }
                        }

                    }
                });
    }

    /**
     * Builds the MainActivity intent and finishes the splash.
     */
    private void startMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);

        // Push extras go along only for push type 1.
        if (pushType == 1 && !TextUtils.isEmpty(extras)) {
            intent.putExtra("extras", extras);
        }
        // A cached deep link overwrites "extras" with its own query extras.
        if (forwardScheme) {
            intent.putExtra("intent_scheme_type", schemeType);
            intent.putExtra("intent_id", contentId);
            intent.putExtra("intent_sub_id", subContentId);
            intent.putExtra("extras", queryExtras);
            intent.putExtra("relate_content", relateContent);
        }
        // defaultTab maps to (intent_select, intent_sub_select): 1 → (0,0), 3 → (1,0), 4 → (1,1),
        // 5 → (2,1), anything else → (0,1). Without an init response neither extra is set.
        if (MApplication.getInstance().getInitResponse() != null) {
            switch (MApplication.getInstance().getInitResponse().getDefaultTab()) {
                case 1:
                    intent.putExtra("intent_select", 0);
                    intent.putExtra("intent_sub_select", 0);
                    break;
                case 3:
                    intent.putExtra("intent_select", 1);
                    intent.putExtra("intent_sub_select", 0);
                    break;
                case 4:
                    intent.putExtra("intent_select", 1);
                    intent.putExtra("intent_sub_select", 1);
                    break;
                case 5:
                    intent.putExtra("intent_select", 2);
                    intent.putExtra("intent_sub_select", 1);
                    break;
                default:
                    intent.putExtra("intent_select", 0);
                    intent.putExtra("intent_sub_select", 1);
                    break;
            }
        }
        startActivity(intent);
        finish();
    }



    private void layoutSkipButton() {
        // Makes the status bar transparent and moves the skip control down by the status bar
        // height plus 15 dp so it clears it.
        StatusBarUtils.setStatusBarAlpha(this, 0.0F);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) ll_skip.getLayoutParams();
        int paddingTop = ScreenUtils.dp2px(15.0F);
        mlp.topMargin = DeviceUtils.getStatusBarHeight() + paddingTop;
        ll_skip.setLayoutParams(mlp);
    }

    @Override
    public void onDestroy() {
        // Cancels all three timers so none fires navigation or view updates after the activity is
        // gone.
        super.onDestroy();
        if(splashTimer!= null){
            splashTimer.cancel();
            splashTimer =null;
        }
        if(skipTimer!= null){
            skipTimer.cancel();
        }
        if (skipCountDown != null) {
            skipCountDown.cancel();
            skipCountDown = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 comes from the password screen opened in requestAdPosition; whatever
        // the result code, startup resumes with routeStartup and the search data is fetched again.
        if(requestCode == 1000) {
            routeStartup();
            requestSearchHot();
        }
    }

}
