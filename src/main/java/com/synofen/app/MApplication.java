/*
 * Acts as the process-wide Application. On creation it publishes itself through a static instance,
 * then sets up instant messaging, the local database, ad, analytics, share and phone-verification
 * SDKs in a fixed order. Two server init payloads are kept in memory and mirrored as JSON in
 * SpUtils, so their getters reparse them lazily after a restart, and other classes read settings
 * through getInstance(). Every role check (customer service, zixun, 4mm) reads the YmInitResponse
 * payload. A static block also installs the default pull-to-refresh header and footer creators for
 * SmartRefreshLayout.
 */
package com.synofen.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.support.common.ActivityMgr;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.netresponse.InitResponse;
import com.synofen.app.bean.ymresponse.YmInitResponse;
import com.synofen.app.db.MySQLiteOpenHelper;
import com.synofen.app.db.gen.DaoMaster;
import com.synofen.app.db.gen.DaoSession;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.api.wrapper.NimMessageRevokeObserver;
import com.synofen.app.nim.business.session.definemsg.CustomAttachParser;
import com.synofen.app.nim.common.IMConfigUtils;
import com.synofen.app.nim.common.receiver.MyMixPushMessageHandler;
import com.synofen.app.nim.event.OnlineStateEventManager;
import com.synofen.app.widget.loadmoreview.CustomLoadMoreFooter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.qq.e.comm.managers.GDTAdSdk;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evrovan.feedads.api.AdClient;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import app.util.ChannelUtils;

import app.core.ActivityTracker;

import app.util.AppStartupHelper;
import app.util.MetaDataUtils;
import app.util.ToastUtils;
import app.util.PackageUtils;
import app.util.CacheManager;
import app.util.SpUtils;
import app.util.SpUtils2;

import app.ads.StatisticLogger;

import app.util.AppConstants;
import user.session.AppPrefs;

import app.boot.ContextAttacher;
import app.init.AppComponentInit;
import app.log.Logger;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.util.DeviceUtils;

public class MApplication extends Application {
    /**
     * Preference key under which setYmInitResponse stores the YmInitResponse JSON that
     * getYmInitResponse reparses.
     */
    public final static String KEY_INIT_DATA = "initData";
    /**
     * Preference key holding the InitResponse JSON that applyInitResponse writes last and
     * getInitResponse reads lazily.
     */
    public final static String KEY_MM_INIT_DATA = "mm_initData";
    static {
        // 设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The creators are registered in a static initializer, so this happens once, when
                // the class loads. Each new layout gets a MaterialHeader tinted with the single
                // color resource.
                MaterialHeader header =  new MaterialHeader(context);
                header.setColorSchemeResources(new int[]{R.color.color_ff008b});
                return header;
            }
        });
        // 设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context _context, RefreshLayout layout) {
                // Runs for each layout that needs a footer and also tunes that layout. Load-more
                // triggers at 0.8 of the footer height, the rebound animates for 500 ms, and the
                // footer can be dragged to 10 times its height.
                layout.setFooterTriggerRate(0.8f);
                layout.setReboundDuration(500);
                layout.setFooterMaxDragRate(10.0f);
                // 指定为自己的Footer
                return new CustomLoadMoreFooter(_context);
            }
        });
    }
    /**
     * Assigned in onCreate. getInstance returns null before that, so code that runs earlier, such
     * as from attachBaseContext, cannot use it.
     */
    public static MApplication instance;
    /**
     * DAO session created by initDatabase during onCreate; it is null until then.
     */
    public DaoSession daoSession;
    /**
     * In-memory copy of the last InitResponse. It is filled by applyInitResponse, or lazily from
     * preferences by getInitResponse.
     */
    public InitResponse initResponse;
    /**
     * In-memory copy of the YmInitResponse. It is filled by setYmInitResponse, or lazily from
     * preferences by getYmInitResponse.
     */
    public YmInitResponse ymInitResponse;
    /**
     * Assigned only by initWeChat.
     */
    public IWXAPI wxApi;

    public static MApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so ContextAttacher receives this object before instance is
        // assigned.
        ContextAttacher.attach(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, because initJiguang and applyInitResponse reach this
        // object through getInstance().
        instance = this;
        ToastUtils.setApplication(this);
        AppComponentInit.init(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        AdClient.init(getApplicationContext());
        AppStartupHelper.init(this);
        initNim();
        initDatabase();
        initTtAdSdk();
        initGdtAdSdk();
        // Written on every launch, so the stored version name and channel always match the running
        // build.
        SpUtils2.putString("key_version", PackageUtils.getVersionName());
        SpUtils2.putString("key_channel", ChannelUtils.getChannel(getApplicationContext(), "GW_1"));
        initUmengAnalytics();
        initUmengShare();
        initJiguang();
        // Assigned last, so StatisticLogger has no application context while the SDKs above are
        // set up.
        StatisticLogger.appContext = this;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low-memory callbacks drop only the memory cache. onTrimMemory below just forwards to the
        // superclass.
        CacheManager.clearMemoryCache();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    private void initTtAdSdk() {
        // Configures the TT ad SDK with the values below. directDownloadNetworkType receives the
        // network type constants 4, 5 and 3, and multi-process support is off.
        TTAdSdk.init(getApplicationContext(), new TTAdConfig.Builder()
                .appId("YOUR_TT_AD_APP_ID")
                .useTextureView(false)
                .appName("MM131_android")
                .titleBarTheme(0)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(false)
                .debug(false)
                .directDownloadNetworkType(4, 5, 3)
                .supportMultiProcess(false)
                .build());
    }
    private void initDatabase() {
        // Opens "MMPIC_DB" through the custom helper on the calling thread, which during onCreate
        // is the main thread. getWritableDatabase creates or upgrades the database as needed
        // before DaoMaster wraps it.
        SQLiteOpenHelper helper = new MySQLiteOpenHelper(this, "MMPIC_DB", null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }
    private void initGdtAdSdk() {
        // The app id comes from AppParams rather than from a literal.
        GDTAdSdk.init(getApplicationContext(), AppParams.getGLOBAL_AD_APP_ID());
    }
    private void initUmengAnalytics() {
        // Debug logging and automatic activity-duration tracking are off. The app key is read
        // through MetaDataUtils under "UMENG_APPKEY", and the channel comes from ChannelUtils.
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
        UMConfigure.init(this, MetaDataUtils.getMetaData(this ,"UMENG_APPKEY"), ChannelUtils.getChannel(getApplicationContext()), UMConfigure.DEVICE_TYPE_PHONE, null);
    }
    private void initJiguang() {
        // Goes through getInstance(), which works only because onCreate assigns instance before
        // calling this method.
        final Context applicationContext = MApplication.getInstance().getApplicationContext();
        JVerificationInterface.init(applicationContext);
        // The second init carries a callback. When that callback reports, debug mode is turned off
        // and pre-login starts with a 5000 ms timeout.
        JVerificationInterface.init(applicationContext, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String msg) {
                Logger.log("jiguang init", "code = " + code + " msg = " + msg);
                JVerificationInterface.setDebugMode(false);
                JVerificationInterface.preLogin(getApplicationContext(), 5000, new PreLoginListener() {
                    @Override
                    public void onResult(int code, String content) {
                        // Any pre-login result code other than 7000 clears the pre-login cache;
                        // the result is logged either way.
                        if(code != 7000)
                            JVerificationInterface.clearPreLoginCache();
                        Logger.log("jiguang", "preLogin code-->" + code + " content-->" + content);
                    }
                });
            }
        });
    }

    private void initNim() {
        // Runs in every process, because Application.onCreate does. getLoginInfo returns null when
        // no complete account and token pair is stored.
        NIMClient.init(this, getLoginInfo(), createSdkOptions());
        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            ActivityMgr.INST.init(this);
            HeytapPushManager.init(this, true);
            NIMPushClient.registerMixPushMessageHandler(new MyMixPushMessageHandler());
            // 初始化UIKit模块
            NimUIKit.init(this);
            // Tells the UI kit which account is signed in. It picks the same member or visitor
            // account that getLoginInfo chose, and only when a full credential pair exists.
            if(getLoginInfo()!=null){
                if(AppPrefs.isLoggedIn()){
                    NimUIKit.loginSuccess(SpUtils.getDefault().getString("nim_account"));
                }else{
                    NimUIKit.loginSuccess(SpUtils.getDefault().getString("nim_visitor_account"));
                }
            }

            // Lets MsgService decode custom message attachments with CustomAttachParser.
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

            //用户在线状态管理初始化
            OnlineStateEventManager.init();
            // Passing true registers the revoke observer; passing false would unregister it.
            NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
        }

        // 开启SDK通知栏提醒
        NIMClient.toggleNotification(true);
    }
    private void initUmengShare() {
        // Platform credentials are registered before UMShareAPI gets its config.
        // isNeedAuthOnGetUserInfo(true) asks for authorization whenever user info is fetched.
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET",
                "https://sns.whalecloud.com/sina2/callback");
        Config.DEBUG = true;
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    private SDKOptions createSdkOptions() {
        // Builds the options that NIMClient.init receives. The notification config, notifier
        // customization and user info provider all come from IMConfigUtils.
        SDKOptions options = new SDKOptions();
        options.disableAwake = true;//关闭SDK唤醒功能
        options.notifyStickTopSession = true;//是否将置顶会话同步至通知栏

        // 通知栏消息设置
        options.statusBarNotificationConfig = IMConfigUtils.getStatusConfig();
        // 定制通知栏提示内容
        options.messageNotifierCustomization = IMConfigUtils.messageNotifierCustomization;
        // 用户信息提供者
        options.userInfoProvider = IMConfigUtils.getUserInfoProvider();
        //配置推送参数
        MixPushConfig config = new MixPushConfig();
        // Each vendor block pairs app credentials with a certificate name. The Huawei block sets
        // an app id but no key, and the vivo block sets only a certificate name.
        config.xmAppId = "YOUR_XIAOMI_APP_ID";
        config.xmAppKey = "YOUR_MIXPUSH_APP_KEY";
        config.xmCertificateName = "synofen_xiaomi";
        config.hwAppId = "YOUR_HUAWEI_APP_ID";
        config.hwCertificateName = "synofen_huawei";
        config.mzAppId = "YOUR_MEIZU_APP_ID";
        config.mzAppKey = "YOUR_MIXPUSH_APP_KEY";
        config.mzCertificateName = "synofen_meizu";
        config.oppoAppId = "YOUR_OPPO_APP_ID";
        config.oppoAppKey = "YOUR_OPPO_APP_KEY";
        config.oppoAppSercet = "YOUR_OPPO_APP_SECRET";
        config.oppoCertificateName = "synofen_oppo";
        config.vivoCertificateName = "";
        options.mixPushConfig = config;

        return options;
    }

    private void initWeChat() {
        // Creates the WeChat API handle with signature checking on (the third argument is true),
        // then registers the same app id.
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID, true);
        wxApi.registerApp(AppConstants.WX_APP_ID);
    }

    public DaoSession getDaoSession() {
        return this.daoSession;
    }

    /**
     * 获取初始化接口返回数据
     */
    public InitResponse getInitResponse() {
        // Lazy load: the stored JSON is reparsed only while the field is null. A parse failure is
        // printed and leaves the field null, so the next call tries again.
        if(initResponse==null){
            try {
                initResponse = new Gson().fromJson(SpUtils.getDefault().getString(KEY_MM_INIT_DATA), InitResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return initResponse;
    }
    /**
     * 应用 初始化接口返回数据
     * 配置相关的统一先回写
     */
    public void applyInitResponse(InitResponse initResponse) {
        // The field is assigned even when the argument is null. That clears the memory copy
        // without touching the stored JSON, so a later getInitResponse reloads the previous
        // payload.
        this.initResponse = initResponse;
        if(initResponse==null) {
            return;
        }
        // Each URL prefix is normalized so that null or empty becomes "". getUrlInfo() is
        // dereferenced without a check, so the response must carry url info.
        AppPrefs.setPicUrlPrefixHttps(TextUtils.isEmpty(initResponse.getUrlInfo().getPicUrlPrefixHttps()) ? "" : initResponse.getUrlInfo().getPicUrlPrefixHttps());
        AppPrefs.setBackUrlPrefixNew(TextUtils.isEmpty(initResponse.getUrlInfo().getBackUrlprefixNew()) ? "" : initResponse.getUrlInfo().getBackUrlprefixNew());
        AppPrefs.setBackUrlPrefix(TextUtils.isEmpty(initResponse.getUrlInfo().getBackUrlprefix()) ? "" : initResponse.getUrlInfo().getBackUrlprefix());
        AppPrefs.setPicThumbUrlPrefixNew(TextUtils.isEmpty(initResponse.getUrlInfo().getPicThumbUrlprefixNew()) ? "" : initResponse.getUrlInfo().getPicThumbUrlprefixNew());
        AppPrefs.setVideoThumbUrlPrefixNew(TextUtils.isEmpty(initResponse.getUrlInfo().getVideoThumbUrlprefixNew()) ? "" : initResponse.getUrlInfo().getVideoThumbUrlprefixNew());
        AppPrefs.setPicSmallUrlPrefixNew(TextUtils.isEmpty(initResponse.getUrlInfo().getPicSmallUrlprefixNew()) ? "" : initResponse.getUrlInfo().getPicSmallUrlprefixNew());
        AppPrefs.setVideoUrlPrefixNew(TextUtils.isEmpty(initResponse.getUrlInfo().getVideoUrlPrefixNew()) ? "" : initResponse.getUrlInfo().getVideoUrlPrefixNew());
        AppPrefs.setPicSearchUrlPrefixNew(TextUtils.isEmpty(initResponse.getUrlInfo().getPicSearchUrlprefixNew()) ? "" : initResponse.getUrlInfo().getPicSearchUrlprefixNew());
        AppPrefs.setVideoSearchUrlPrefixNew(TextUtils.isEmpty(initResponse.getUrlInfo().getVideoSearchUrlprefixNew()) ? "" : initResponse.getUrlInfo().getVideoSearchUrlprefixNew());
        AppPrefs.setLabelUrlPrefixNew(TextUtils.isEmpty(initResponse.getUrlInfo().getLabelUrlprefixNew()) ? "" : initResponse.getUrlInfo().getLabelUrlprefixNew());
        AppPrefs.setPicInsideUrlFix(TextUtils.isEmpty(initResponse.getUrlInfo().getPicInsideUrlfix()) ? "" : initResponse.getUrlInfo().getPicInsideUrlfix());

        // The bullet-comment flag and the picture and video ad frequencies are copied as they are.
        AppPrefs.setDanmu(initResponse.isBulletScreenOn());
        AppPrefs.setPicAdFreq(initResponse.getPicAdFreq());
        AppPrefs.setVideoAdFreq(initResponse.getVideoAdFreq());

        AppPrefs.setJiFenPicTabSwitch(initResponse.isJiFenPicTabSwitch());
        AppPrefs.setJiFenVideoTabSwitch(initResponse.isJiFenVideoTabSwitch());

        // Integer switches map to booleans, and only 1 means on. A value of 0 or 2 stores false.
        AppPrefs.setVipTabSwitch(initResponse.getVipTabSwitch() == 1);
        SpUtils.getDefault().putBoolean("video_tab_switch",initResponse.getVideoTabSwitch()==1);

        // The support QQ is overwritten only when the new value is non-empty; an empty value keeps
        // the one already stored.
        if (initResponse.getKefuqq() != null && !TextUtils.isEmpty(initResponse.getKefuqq())) {
            SpUtils2.putString("kefu", initResponse.getKefuqq());
        }

        //获取登录设置  wechat/qq/weibo 登录
        if (initResponse.getLoginTypeSwichOn() != null) {
            // When the server omits the switch object, the stored login button visibility stays
            // unchanged.
            SpUtils2.putBoolean("qq_login_visibility", initResponse.getLoginTypeSwichOn().isQq());
            SpUtils2.putBoolean("wx_login_visibility", initResponse.getLoginTypeSwichOn().isWx());
            SpUtils2.putBoolean("wb_login_visibility", initResponse.getLoginTypeSwichOn().isWb());
        }

        //banner 广告
        if (initResponse.getOtherInfo() != null && initResponse.getOtherInfo().getAdRefeshTime() > 0) {
            // The server sends seconds, and the stored value is milliseconds: 30 becomes 30000.
            // Zero or negative values keep the current AppParams value.
            AppParams.BANNER_REFRESH_TIME = initResponse.getOtherInfo().getAdRefeshTime() * 1000;
        }
        // app 启动第三方广告 展示次数 控制
        if(getInstance().getInitResponse() != null && getInstance().getInitResponse().getAdvertisementInfo() != null) {
            // Reads back through getInstance(). Once onCreate has run, that is this object, whose
            // field was just set, so it sees the response passed in.
            int showTimes = getInstance().getInitResponse().getAdvertisementInfo().getRestartMmAdShowTimes();
            SpUtils.getDefault().putInt("screen_ad_show_upper_limit", showTimes);
        }

        // Persisted last, after every derived setting, so the stored JSON matches what was
        // applied.
        SpUtils.getDefault().putString(KEY_MM_INIT_DATA, new Gson().toJson(initResponse));
    }

    /**
     * 是否资讯用户
     * @return true：是
     *          false：不是
     */
    public boolean isZixunUser(int uid) {
        // Returns true only when the cached payload has zixun info whose uid equals uid. A missing
        // payload or missing info gives false.
        boolean isZixun = false;
        YmInitResponse ymInitResponse = getYmInitResponse();
        if(ymInitResponse != null && ymInitResponse.getZixunInfo() != null && ymInitResponse.getZixunInfo().getUid() == uid) {
            isZixun = true;
        }
        return isZixun;
    }

    /**
     * 是否充值送积分
     * @return true：开启
     *          false：关闭
     */
    public boolean isRechargeJifenEnabled() {
        // Only a switch value of exactly 1 enables recharge points; a missing payload returns
        // false.
        return getYmInitResponse() != null && getYmInitResponse().getRechargeJifenSwitch() == 1;
    }

    @Override
    public Resources getResources() {
        // Pins fontScale to 1 so layouts ignore the system font-size setting. updateConfiguration
        // runs only when the scale differs; for example, a user scale of 1.3 is reset to 1 on the
        // next call.
        Resources r = super.getResources();
        if (r != null) {
            if (r.getConfiguration().fontScale != 1) {
                Configuration cf = r.getConfiguration();
                cf.fontScale = 1;
                r.updateConfiguration(cf, r.getDisplayMetrics());
            }
        }
        return r;
    }

    /**
     * 获取缓存的初始化数据
     */
    public YmInitResponse getYmInitResponse() {
        if (ymInitResponse == null) {
            // Unlike getInitResponse, there is no try/catch here, so malformed stored JSON makes
            // Gson throw out of this getter. A non-null result stays cached until
            // setYmInitResponse replaces it.
            ymInitResponse = new Gson().fromJson(SpUtils.getDefault().getString(KEY_INIT_DATA), YmInitResponse.class);
        }
        return ymInitResponse;
    }

    /**
     * 设置初始化接口返回数据
     */
    public void setYmInitResponse(YmInitResponse ymInitResponse) {
        // Memory and preferences are updated together, so later getYmInitResponse calls see this
        // value, including after a restart.
        this.ymInitResponse = ymInitResponse;
        SpUtils.getDefault().putString(KEY_INIT_DATA, new Gson().toJson(ymInitResponse));
    }

    /**
     * 是否客服
     * @return true：是
     *          false：不是
     */
    public boolean isCustomerServiceUid(int uid) {
        // Compares uid with the kefu, aide and yunyin entries. Any single match returns true, and
        // absent entries are skipped.
        boolean isKefu = false;
        YmInitResponse ymInitResponse = getYmInitResponse();
        if(ymInitResponse != null) {
            if((ymInitResponse.getKefuInfo() != null && ymInitResponse.getKefuInfo().getUid() == uid) ||
                    (ymInitResponse.getAideInfo() != null && ymInitResponse.getAideInfo().getUid() == uid) ||
                    (ymInitResponse.getYunyinInfo() != null && ymInitResponse.getYunyinInfo().getUid() == uid)) {
                isKefu = true;
            }
        }
        return isKefu;
    }

    /**
     * 是否客服
     * @return true：是
     *          false：不是
     */
    public boolean isCustomerServiceUidText(String uidText) {
        // Empty text returns false. Unparsable text such as "12a" leaves uid at 0, which the uid
        // <= 0 check below rejects along with negatives. "123" is then compared as in
        // isCustomerServiceUid.
        if (TextUtils.isEmpty(uidText)) {
            return false;
        }

        int uid = 0;
        try {
            uid = Integer.parseInt(uidText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (uid <= 0) {
            return false;
        }

        boolean isKefu = false;
        YmInitResponse ymInitResponse = getYmInitResponse();
        if(ymInitResponse != null) {
            if((ymInitResponse.getKefuInfo() != null && ymInitResponse.getKefuInfo().getUid() == uid) ||
                    (ymInitResponse.getAideInfo() != null && ymInitResponse.getAideInfo().getUid() == uid) ||
                    (ymInitResponse.getYunyinInfo() != null && ymInitResponse.getYunyinInfo().getUid() == uid)) {
                isKefu = true;
            }
        }
        return isKefu;
    }

    /**
     * 是否客服
     * @return true：是
     *          false：不是
     */
    public boolean isCustomerServiceMid(int mid) {
        boolean isKefu = false;
        YmInitResponse ymInitResponse = getYmInitResponse();
        if(ymInitResponse != null) {
            // Uses the same three entries as the uid check but compares mid. A mid of 0 is not
            // rejected up front.
            if((ymInitResponse.getKefuInfo() != null && ymInitResponse.getKefuInfo().getMid() == mid) ||
                    (ymInitResponse.getAideInfo() != null && ymInitResponse.getAideInfo().getMid() == mid) ||
                    (ymInitResponse.getYunyinInfo() != null && ymInitResponse.getYunyinInfo().getMid() == mid)) {
                isKefu = true;
            }
        }
        return isKefu;
    }

    /**
     * 是否 爬图功能客服
     * @return true：是：
     *          false：不是
     */
    public boolean isKefu4mmMid(int mid) {
        // Zero is rejected before the lookup, so an entry whose mid is 0 never matches.
        if (mid == 0) {
            return false;
        }
        boolean isKefu = false;
        YmInitResponse ymInitResponse = getYmInitResponse();
        if(ymInitResponse != null) {
            if(ymInitResponse.getKefuInfo4mm() != null && ymInitResponse.getKefuInfo4mm().getMid() == mid) {
                isKefu = true;
            }
        }
        return isKefu;
    }

    /**
     * 是否 爬图功能客服
     * @return true：是：
     *          false：不是
     */
    public boolean isKefu4mmUid(int uid) {
        // Only the kefuInfo4mm entry is consulted. Unlike isKefu4mmMid, a uid of 0 is compared
        // like any other value.
        boolean isKefu = false;
        YmInitResponse ymInitResponse = getYmInitResponse();
        if(ymInitResponse != null) {
            if(ymInitResponse.getKefuInfo4mm() != null && ymInitResponse.getKefuInfo4mm().getUid() == uid) {
                isKefu = true;
            }
        }
        return isKefu;
    }

    /**
     * 是否 爬图功能客服
     * @return true：是：
     *          false：不是
     */
    public boolean isKefu4mmUidText(String uidText) {
        // Parses as isCustomerServiceUidText does: empty, unparsable or non-positive text returns
        // false before the kefuInfo4mm uid comparison.
        if (TextUtils.isEmpty(uidText)) {
            return false;
        }
        int uid = 0;
        try {
            uid = Integer.parseInt(uidText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (uid <= 0) {
            return false;
        }
        boolean isKefu = false;
        YmInitResponse ymInitResponse = getYmInitResponse();
        if(ymInitResponse != null) {
            if(ymInitResponse.getKefuInfo4mm() != null && ymInitResponse.getKefuInfo4mm().getUid() == uid) {
                isKefu = true;
            }
        }
        return isKefu;
    }

    public LoginInfo getLoginInfo() {
        String account;
        String token;
        // Member credentials are used when logged in; visitor credentials are used otherwise.
        if(AppPrefs.isLoggedIn()){
            account = SpUtils.getDefault().getString("nim_account");
            token = SpUtils.getDefault().getString("nim_password");
        }else{
            account = SpUtils.getDefault().getString("nim_visitor_account");
            token = SpUtils.getDefault().getString("nim_visitor_password");
        }
        // Account and token must both be non-empty. Otherwise the method returns null, which
        // initNim also uses to skip the UI kit login.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * Caches the status bar height, with 0 meaning "not yet computed".
     */
    private int cachedCode;

    public int getCachedCode() {
        // If DeviceUtils returns 0, the height is fetched again on every call, because a 0 is
        // never treated as cached.
        if (cachedCode == 0) {
            cachedCode = DeviceUtils.getStatusBarHeight();
        }
        return cachedCode;
    }
}
