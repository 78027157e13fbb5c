/*
 * Shows a web page in a WebView under a toolbar and status-bar spacer, set up from intent extras
 * that initVariables reads before initViews builds the screen. When the article id extra is 0 the
 * intent URL loads at once. When it is positive, loadZiXunDetail first fetches the article and
 * then loads the article's URL, showing a bottom bar whose like, collect and comment actions call
 * the server and copy the results into local praise and collect state. A JsBridge registered as
 * "android" lets the page drive the toolbar, title, navigation, recharge, video chat and update
 * checks. Account headers and some bridge calls are limited to pages on the start host, which
 * isStartHost checks against the pageUrl recorded in onPageStarted.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.ZiXunBean;
import com.synofen.app.bean.eventbus.RechargedEvent;
import com.synofen.app.bean.eventbus.RefreshPointEvent;
import com.synofen.app.bean.eventbus.VideoLiveEvent;
import com.synofen.app.bean.eventbus.VipEvent;
import com.synofen.app.bean.eventbus.YmRecordEvent;
import com.synofen.app.bean.eventbus.ZixunDeleteEvent;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.ThumbResponse;
import com.synofen.app.bean.netresponse.UpdateResponse;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.bean.response.ZiXunDetailBean;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.db.help.PraiseStateHelper;
import com.synofen.app.ui.fragment.CommentBottomSheetDialogFragment;
import com.synofen.app.ui.fragment.tangdou.TangDouRechargeDialog;
import com.synofen.app.ui.mall.GoodsDetailActivity;
import com.synofen.app.widget.CommentDialog;
import com.synofen.app.widget.DrawableTextView;
import com.synofen.app.widget.dialog.VipChatLimitDialog;
import com.synofen.app.widget.widget.ObservableWebView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import api.ConfigApi;
import api.MainApi;

import app.util.ChannelUtils;

import app.config.GiftCache;

import app.dialog2.CameraStateSelectDialog;

import app.ads.helper.ApkDownloader;
import app.ads.helper.CommentHelper;
import app.ads.helper.LoginRedirect;
import app.ads.helper.RoomJoinHelper;
import app.ads.helper.UpdateHelper;
import app.ads.helper.WindowRedirectHelper;

import app.network.ServiceFactory;

import app.popup.LoadingDialog;

import user.session.AppPrefs;

import app.util.ClickThrottle;
import app.util.DensityUtils;
import app.util.DeviceUtils;
import app.util.PackageUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.VibrateUtils;

public class CommonH5Activity extends BaseActivity {

    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_back)
    public ImageView backIv;
    @BindView(R.id.webView)
    public ObservableWebView mWebView;
    @BindView(R.id.toolbar)
    public RelativeLayout mToolbar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.ll_root)
    public LinearLayout mLlRoot;
    @BindView(R.id.rl_net_error)
    public RelativeLayout rlNetError;
    @BindView(R.id.statusBar)
    public View mStatusBar;
    @BindView(R.id.ll_zx_comment)
    public LinearLayout mLlZxComment;
    @BindView(R.id.iv_comment_vip)
    public ImageView mIvCommentVip;
    @BindView(R.id.tv_comment)
    public TextView mTvComment;
    @BindView(R.id.tv_like_count)
    public DrawableTextView mTvLikeCount;
    @BindView(R.id.tv_collect_count)
    public DrawableTextView mTvCollectCount;
    @BindView(R.id.tv_comment_count)
    public DrawableTextView mTvCommentCount;

    /**
     * Start URL from "intent_url". initVariables turns null into "" when an intent is present. Its
     * host is the start host until an article has loaded.
     */
    public String url;
    /**
     * When true, the status-bar spacer and toolbar are hidden. It is also forced on when the URL
     * contains "immersive=1".
     */
    public boolean immersive;
    /**
     * Toolbar title text from the intent. setTitle in the bridge replaces it.
     */
    public String content;
    /**
     * Only swaps the back arrow for a close icon. The article-mode icon set later in initViews
     * takes precedence.
     */
    public boolean closeTag = false;
    /**
     * While true, GiftCache.giftFlagP is held true for the life of this screen and cleared again
     * in onDestroy.
     */
    public boolean vipTag;
    /**
     * Article id. 0 means plain page mode and the intent URL loads directly. A positive id
     * switches on article mode and the bottom comment bar.
     */
    public int ziXunId;
    /**
     * Stays null until the detail request succeeds. Every like, collect and comment handler
     * returns early while it is null.
     */
    public ZiXunBean ziXun;
    /**
     * Created on first use and reused on each open. Its listener is replaced every time the dialog
     * is shown.
     */
    public CommentDialog commentDialog;
    /**
     * Signed account headers built in initViews. They are sent only with loads whose host matches
     * the start host.
     */
    public Map<String, String> headers;
    /**
     * 1 enables pull-to-refresh; any other value leaves the refresh layout disabled.
     */
    public int refreshEnable;
    // the page the web view is on, set as each page starts (null before the start page): only the start host's pages are told the account
    public volatile String pageUrl;

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_common_h5;
    }

    /**
     * If getIntent() returns null, every field keeps its default, so url stays null and ziXunId
     * stays 0.
     */
    @Override
    public void initVariables() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("intent_url");
            content = getIntent().getStringExtra("intent_content");
            closeTag = getIntent().getBooleanExtra("close_tag", false);
            immersive = getIntent().getBooleanExtra("NEED_IMMERSIVE", false);
            refreshEnable = getIntent().getIntExtra("intent_refresh_enable", 0);
            vipTag = getIntent().getBooleanExtra("intent_vip_tag", false);

            ziXunId = getIntent().getIntExtra("intent_zi_xun", 0);

            // Set here for vip screens only, and cleared in onDestroy under the same vipTag
            // condition.
            if (vipTag)
                GiftCache.giftFlagP = true;

            // Normalising to "" lets the contains check below and the later loadUrl work without a
            // null check.
            if (url == null)
                url = "";

            // For example, an intent with NEED_IMMERSIVE false and a URL ending in "?immersive=1"
            // still opens immersive.
            if (url.contains("immersive=1")) {
                immersive = true;
            }
        }
    }

    @Override
    public void initViews() {
        StatusBarUtils.setStatusBarAlpha(this, 0f);
        // The spacer view stands in for the transparent system status bar, so it takes the bar's
        // exact height.
        ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
        layoutParams.height = DeviceUtils.getStatusBarHeight();

        if (immersive) {
            mStatusBar.setVisibility(View.GONE);
            mToolbar.setVisibility(View.GONE);
        }
        // Runs regardless of immersive mode, so the toolbar keeps its fixed height if the page
        // later shows it again through setImmersive.
        adjustToolbarHeight();

        if (TextUtils.isEmpty(content)) {
            mTvTitle.setText("");
        } else {
            mTvTitle.setText(content);
        }

        if (closeTag) {
            backIv.setImageResource(R.mipmap.close_h5);
        }

        // Runs after the close-icon check, so in article mode the black back arrow replaces the
        // close icon even when closeTag is set.
        if (ziXunId > 0) {
            backIv.setImageResource(R.mipmap.back_black);
        }

        // Article mode: the detail request starts here, and each bottom-bar button is wired to act
        // on ziXun once that request has filled it in.
        if (ziXunId > 0) {
            loadZiXunDetail();
            mTvComment.setOnClickListener(view -> showCommentDialog());
            mTvCommentCount.setOnClickListener(view -> showCommentSheet());
            mTvLikeCount.setOnClickListener(view -> {
                if (ziXun == null) return;
                if (ClickThrottle.isFastClick()) {
                    return;
                }

                // The toggle direction comes from the locally stored praise state, not from
                // ziXun.isThumbed. The success callbacks keep that store in step.
                boolean isThumbed = PraiseStateHelper.getInstance().isZiXunPraise(ziXunId);
                if (isThumbed) {
                    cancelPraise();
                } else {
                    praiseZiXun();
                }
            });
            mTvCollectCount.setOnClickListener(view -> {
                if (ziXun == null) return;
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                // Same pattern as the like button: the local collect store decides whether this
                // tap collects or cancels.
                boolean isCollected = CollectStateHelper.getInstance().isZiXunCollect(ziXunId);
                if (isCollected) {
                    cancelCollect();
                } else {
                    collectZiXun();
                }
            });
        }

        // Called before the web view settings are applied. It only attaches refresh and scroll
        // listeners, which do not depend on those settings.
        setupRefresh();

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(cacheDirPath);
        // 1024 * 1024 * 5 = 5,242,880 bytes of application cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 5);
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop and later block mixed content by default. Compatibility mode lets an HTTPS
            // page load some HTTP resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        // The sign is computed over the sorted request parameters and sent along with them as headers
        SortedMap<String, String> paramMap = new TreeMap<>();
        // TreeMap keeps the keys in String order, so the signed sequence is api_version, appkey,
        // applicationId, channel, client_version, did, token, whatever order they are put in.
        paramMap.put("token", AppPrefs.getAuthToken());
        paramMap.put("applicationId", "1");
        paramMap.put("api_version", "v20");
        paramMap.put("did", DensityUtils.getDeviceId(MApplication.getInstance()));
        paramMap.put("appkey", "YOUR_APP_KEY");
        paramMap.put("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"));
        paramMap.put("client_version", PackageUtils.getAppVersionName());

        // These header values repeat the signed parameters one for one, plus the sign itself. A
        // value that differed from the signed one would no longer match the sign.
        headers = new HashMap<>();
        headers.put("sign", ServiceFactory.createSign("UTF-8", paramMap));
        headers.put("token", AppPrefs.getAuthToken());
        headers.put("applicationId", "1");
        headers.put("api_version", "v20");
        headers.put("did", DensityUtils.getDeviceId(MApplication.getInstance()));
        headers.put("appkey", "YOUR_APP_KEY");
        headers.put("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"));
        headers.put("client_version", PackageUtils.getAppVersionName());


        // Article mode defers the first load to loadZiXunDetail, which only learns the article URL
        // from the server response.
        if (ziXunId == 0)
            mWebView.loadUrl(url, headers);

        // Page scripts reach the JsBridge methods through a global object named "android".
        mWebView.addJavascriptInterface(new JsBridge(), "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the pull-to-refresh spinner that the swipe-triggered reload started.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                LoadingDialog.dismissFor(CommonH5Activity.this);
                String title = view.getTitle();
                // In article mode the toolbar keeps the article title that loadZiXunDetail set,
                // instead of taking the document title.
                if (!TextUtils.isEmpty(title) && ziXunId == 0)
                    mTvTitle.setText(title);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded before the bridge can be called from the new page. It is volatile
                // because bridge methods run on a WebView background thread rather than the UI
                // thread.
                pageUrl = url;
                if (rlNetError != null) {
                    // Hides any error panel left from an earlier failed load, so a retry or new
                    // navigation starts clean.
                    rlNetError.setVisibility(View.GONE);
                }
                LoadingDialog.showExisting(CommonH5Activity.this);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // isForMainFrame needs API 21. A failed image or script leaves the page visible
                // and only a failed top-level document shows the error panel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.isForMainFrame()) {
                    if (rlNetError != null) {
                        rlNetError.setVisibility(View.VISIBLE);
                    }
                }
                LoadingDialog.dismissFor(CommonH5Activity.this);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops that load; the handler is never told to proceed.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Web links load in place, and account headers go only to the start host. For
                    // example, a link from host a to host b loads with an empty header map. Other
                    // schemes, and web URLs containing the fixed marker, are handed to another app
                    // through ACTION_VIEW.
                    if ((url.startsWith("http:") || url.startsWith("https:")) && !url.contains("ntkptg")) {
                        view.loadUrl(url, isStartHost(url) ? headers : new HashMap<String, String>());
                        return true;
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // If no app can handle the intent, startActivity throws and returning false
                    // leaves the URL to the WebView itself.
                    return false;
                }
            }
        });
        mWebView.setDownloadListener(new DownloadHandler());
    }

    @Override
    public void onDestroy() {
        if (vipTag) GiftCache.giftFlagP = false;
        // Dismisses any loading dialog still showing for this activity, because a page may be
        // mid-load when the screen closes.
        LoadingDialog.dismissFor(CommonH5Activity.this);
        if (mLlRoot != null && mWebView != null) {
            // The web view is detached from its parent before destroy() so the destroyed view is
            // not left in the layout.
            mLlRoot.removeView(mWebView);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * After a recharge the page is asked to refresh through its own reloadPage function with
     * {"type":1}. If the page defines no such function, the script error stays inside the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecharged(RechargedEvent event) {
        if (mWebView != null) {
            String param = "{\"type\":1}";
            evaluateJs("reloadPage(" + param + ")");
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipEvent(VipEvent event) {
        // refreshVipState in the bridge posts scene 1, so skipping that scene keeps a page that
        // reported a VIP change itself from being reloaded by its own event.
        if (mWebView != null && event.getScene() != 1) {
            String param = "{\"type\":1}";
            evaluateJs("reloadPage(" + param + ")");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZixunCommentDelete(ZixunDeleteEvent event){
        // Keeps the model and the counter in step after a comment is deleted elsewhere. A count of
        // 0 switches the prompt back to the first-comment text, and any other count shows the
        // general prompt.
        if(event !=  null && ziXun != null){
            ziXun.commentNum = event.getCommentNum();
            mTvCommentCount.setText(event.getCommentNum() + "");
            if(event.getCommentNum() == 0){
                mTvComment.setText("抢首评");
            }else {
                mTvComment.setText("喜欢就评论吧");
            }
        }
    }

    /**
     * Runs a script in the current page. Before KitKat it goes through loadUrl with the script
     * URL. From KitKat on, evaluateJavascript runs the same string, where the "Javascript:" prefix
     * parses as a harmless statement label, and the result is ignored.
     */
    public void evaluateJs(String value) {
        if (mWebView == null) {
            return;
        }
        String uri = "Javascript:";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mWebView.loadUrl(uri + value);
        } else {
            mWebView.evaluateJavascript(uri + value, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    /**
     * Methods exposed to page scripts. They are called on a WebView background thread, so each one
     * that touches views or dialogs posts its work with runOnUiThread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void setImmersive(boolean b) {
            CommonH5Activity.this.runOnUiThread(() -> {
                if (mToolbar != null && mStatusBar != null) {
                    if (b) {
                        mToolbar.setVisibility(View.GONE);
                        mStatusBar.setVisibility(View.GONE);
                    } else {
                        mToolbar.setVisibility(View.VISIBLE);
                        mStatusBar.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @JavascriptInterface
        public String getHeadPrams() {
            // Off-host pages get an empty JSON object. While pageUrl is still null, before the
            // first page has started, the full set is returned.
            if (pageUrl != null && !isStartHost(pageUrl)) return "{}";
            Map<String, String> params = new HashMap<>();
            params.put("token", AppPrefs.getAuthToken());
            params.put("applicationId", "1");
            params.put("api_version", "v20");
            params.put("did", DensityUtils.getDeviceId(MApplication.getInstance()));
            params.put("appkey", "YOUR_APP_KEY");
            params.put("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"));
            params.put("client_version", PackageUtils.getAppVersionName());
            // Beyond the request headers, the page also receives the login token, user ids, avatar
            // and nickname.
            params.put("ym_token", AppPrefs.getLoginToken());
            params.put("ym_uid", AppPrefs.getYmUserId() + "");
            params.put("mm_uid", AppPrefs.getUserId() + "");
            params.put("ym_applicationId", "31");
            params.put("avatar", AppPrefs.getUserAvatar());
            params.put("nick", AppPrefs.getUserName());
            params.put("scheme", "mm://com.synofen.app");
            // Serialized as one flat JSON object with string values; numeric ids were turned into
            // strings above.
            return new Gson().toJson(params);
        }

        @JavascriptInterface
        public void setTitle(final String title) {
            if (title != null) {
                CommonH5Activity.this.runOnUiThread(() -> {
                    if (mTvTitle != null) {
                        // content is updated along with the label so the field matches the title
                        // on screen.
                        content = title;
                        mTvTitle.setText(title);
                    }
                });
            }
        }

        @JavascriptInterface
        public void backAndroid() {
            // Lets the page close this screen, for example from its own back button.
            finish();
        }

        @JavascriptInterface
        public void triggerVibrate(long milliseconds) {
            VibrateUtils.vibrate(milliseconds);
        }

        @JavascriptInterface
        public void goParty(final int mid, final String password) {
            CommonH5Activity.this.runOnUiThread(() -> {
                if(!AppPrefs.isUserLoggedIn()){
                    LoginRedirect.joinAfterLogin2(CommonH5Activity.this, mid, 111, password);
                }else {
                    RoomJoinHelper.joinRoom2(CommonH5Activity.this, mid, 111, password);
                }
            });
        }

        @JavascriptInterface
        public void goH5(String url, boolean immersive, int refreshEnable) {
            // Only start-host pages may open further screens of this type. This call starts the
            // activity directly from the bridge thread with FLAG_ACTIVITY_NEW_TASK rather than
            // posting to the UI thread.
            if (pageUrl != null && !isStartHost(pageUrl)) return;
            Intent intent = new Intent(CommonH5Activity.this, CommonH5Activity.class);
            intent.putExtra("intent_url", url);
            intent.putExtra("NEED_IMMERSIVE", immersive);
            intent.putExtra("intent_refresh_enable", refreshEnable);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @JavascriptInterface
        public void goPicDetail(final int apid) {
            CommonH5Activity.this.runOnUiThread(() -> {
                Intent intent = new Intent(getContext(), PicDetailActivity.class);
                // Picture detail is opened with type 6 and the album id from the page.
                intent.putExtra("type", 6);
                intent.putExtra("apid", apid);
                startActivity(intent);
            });
        }

        @JavascriptInterface
        public void goVideoDetail(final int avid) {
            CommonH5Activity.this.runOnUiThread(() -> {
                Intent intent = new Intent(getContext(), NewVideoDetailsActivity.class);
                // Video detail is opened with subtype 0 and the video id from the page.
                intent.putExtra("subtype", 0);
                intent.putExtra("avid", avid);
                startActivity(intent);
            });
        }

        @JavascriptInterface
        public void showBackIv(final boolean flag) {
            CommonH5Activity.this.runOnUiThread(() -> {
                if (backIv != null) {
                    if (flag) {
                        backIv.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the button's space, so the toolbar
                        // title does not shift.
                        backIv.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

        @JavascriptInterface
        public boolean isInstall(String packageName) {
            // Returns synchronously to the page, which can check for an installed app before
            // offering it.
            return PackageUtils.isPackageInstalled(CommonH5Activity.this, packageName);
        }

        @JavascriptInterface
        public void goHomepage(final int mid) {
            CommonH5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getContext(), ModelHomepageActivity.class);
                    intent.putExtra("mid", mid);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void setBarTextColor(final boolean blackColor) {
            CommonH5Activity.this.runOnUiThread(() -> {
                if (!CommonH5Activity.this.isFinishing()) {
                    // Skipped while finishing, because the status bar colour call needs a live
                    // window.
                    StatusBarUtils.setStatusBarTextColor(CommonH5Activity.this, blackColor);
                }
            });
        }

        @JavascriptInterface
        public void showRechargeDialog(final int viewState, String google, String Ali) {
            // Forwards the page's view state and its two payment strings unchanged to the recharge
            // screen, with source 0.
            CommonH5Activity.this.runOnUiThread(() -> RechargeDialogActivity.launch(getContext(), 0, viewState, google, Ali));
        }

        @JavascriptInterface
        public void showRechargeDialogForVip(final int viewState, String google, String Ali, int vipId,
                                             String vipName, int vipType, int autoContinued, int price) {
            CommonH5Activity.this.runOnUiThread(() -> {
                // Same as showRechargeDialog, but also passes the VIP product fields: id, name,
                // type, auto-renew flag and price.
                RechargeDialogActivity.launchVip(getContext(), 0, viewState, google, Ali, vipId, vipName, vipType, autoContinued, price);
            });
        }

        @JavascriptInterface
        public void launchVideoChat(final int targetMid, final int chatType, final String sessionId, final int videoTime, final int videoPrice) {
            CommonH5Activity.this.runOnUiThread(() -> {
                // Guards run in order and any of them can stop the call. The record event 7 is
                // posted before the login check, so a logged-out tap is still recorded.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                EventBus.getDefault().post(new YmRecordEvent(7));

                if (!AppPrefs.isUserLoggedIn()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("scene", 0);
                    startActivity(intent);
                    return;
                }

                // A positive gift position cache blocks the call silently, with no message to the
                // page or user.
                if (GiftCache.giftPosCache > 0) {
                    return;
                }

                // chatType 1 is limited to VIP users; everyone else sees the VIP guide dialog
                // instead.
                if (chatType == 1 && !AppPrefs.isMmVipState()) {
                    VipChatLimitDialog guideDialog = new VipChatLimitDialog(getContext());
                    guideDialog.show();
                    return;
                }

                int cameraState = AppPrefs.getCameraState();
                // Camera state 0 means no saved choice, so the user is asked and the answer is
                // passed on. Otherwise the saved state maps to the flag: 1 gives true, and any
                // other value, such as 2, gives false.
                if (cameraState == 0) {
                    new CameraStateSelectDialog(getContext(), new CameraStateSelectDialog.OnSelectResultListener() {
                        @Override
                        public void selectResult(boolean flag) {
                            EventBus.getDefault().post(new VideoLiveEvent(sessionId, 2, videoTime, videoPrice, targetMid, flag));
                        }
                    }).show();
                } else {
                    EventBus.getDefault().post(new VideoLiveEvent(sessionId, 2, videoTime, videoPrice, targetMid, cameraState == 1));
                }
            });
        }

        @JavascriptInterface
        public void goGoodsDetail(final int id) {
            CommonH5Activity.this.runOnUiThread(() -> GoodsDetailActivity.start(getContext(), id));
        }

        @JavascriptInterface
        public int getStatusBarHeight() {
            // Converts pixels to density-independent units for the page. For example, 72 px at
            // density 3.0 gives 24; the cast truncates any fraction.
            return (int) (DeviceUtils.getStatusBarHeight() / ScreenUtils.getDensity());
        }

        @JavascriptInterface
        public void checkUpdate() {
            // The update request binds to this activity's lifecycle, so it is started on the UI
            // thread.
            CommonH5Activity.this.runOnUiThread(() -> checkAppUpdate());
        }

        @JavascriptInterface
        public void searchExpress(String url) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
        }

        @JavascriptInterface
        public void showPointGainDialog() {
            //积分
            if (MApplication.getInstance().isRechargeJifenEnabled()) {
                // Shows the points dialog only when the application has points recharge enabled;
                // otherwise the call does nothing.
                TangDouRechargeDialog.showDialog(getSupportFragmentManager());
            }
        }

        @JavascriptInterface
        public void refreshPoint() {
            // Other screens listening for RefreshPointEvent reload their points; this screen does
            // not subscribe to it.
            EventBus.getDefault().post(new RefreshPointEvent());
        }

        @JavascriptInterface
        public void setVoiceDanmuBubble(String jsonStr) {
            // Stores the page's JSON string as given, without parsing or checking it.
            AppPrefs.setVoiceDanmuBubble(jsonStr);
        }

        @JavascriptInterface
        public void setSvgaAvatar(String url) {
            AppPrefs.setSvgaAvatar(url);
        }

        @JavascriptInterface
        public void refreshVipState() {
            VipEvent vipEvent = new VipEvent();
            // Scene 1 marks this event as coming from the page, which onVipEvent relies on to skip
            // reloading this page.
            vipEvent.setScene(1);
            EventBus.getDefault().post(vipEvent);
        }

        @JavascriptInterface
        public void windowJump(String json) {
            // Empty input and off-host pages are ignored before any parsing. Malformed JSON is
            // caught and printed, and a null parse result is skipped.
            if (TextUtils.isEmpty(json)) return;
            if (pageUrl != null && !isStartHost(pageUrl)) return;
            CommonH5Activity.this.runOnUiThread(() -> {
                try {
                    ResearchListResponse.WindowDetailBean bean = new Gson().fromJson(json, ResearchListResponse.WindowDetailBean.class);
                    if (bean != null)
                        WindowRedirectHelper.redirect(CommonH5Activity.this, bean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Downloads are not handled in the web view. The URL goes to an external browsable handler
     * after a "downloading" toast.
     */
    public class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            ToastUtils.showTopToast(CommonH5Activity.this, "正在下载中...");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * The request is bound to DESTROY so a late response is dropped once the screen is gone.
     * onNext also returns early if the activity is finishing, the bar is unbound, or the response
     * or article is null.
     */
    private void loadZiXunDetail() {
        ServiceFactory.createService(MainApi.class)
                .getInformationDetail(ziXunId)
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<ZiXunDetailBean>(getContext()) {
                    @Override
                    public void onNext(ZiXunDetailBean response) {
                        if (isFinishing()) return;
                        if (mLlZxComment == null) return;
                        if (response == null) return;
                        ZiXunBean data = response.getInformation();
                        if (data == null) return;
                        mLlZxComment.setVisibility(View.VISIBLE);
                        // ziXun is set before loadUrl so that isStartHost, and so the header and
                        // bridge checks, already compare against the article URL when the page
                        // starts.
                        ziXun = data;
                        mWebView.loadUrl(ziXun.getUrl(), headers);
                        mTvTitle.setText(ziXun.getTitle());
                        // The locally stored praise and collect states overwrite whatever the
                        // server sent for this article.
                        ziXun.isThumbed = PraiseStateHelper.getInstance().isZiXunPraise(CommonH5Activity.this.ziXunId);
                        ziXun.isCollected = CollectStateHelper.getInstance().isZiXunCollect(CommonH5Activity.this.ziXunId);

                        mTvLikeCount.setText(ziXun.getThumbNum() + "");
                        mTvCollectCount.setText(ziXun.getCollectNum() + "");
                        mTvCommentCount.setText(ziXun.getCommentNum() + "");
                        mTvLikeCount.setSelected(ziXun.isThumbed());
                        mTvCollectCount.setSelected(ziXun.isCollected());

                        // With no comments the prompt keeps the layout's default text; only a
                        // positive count switches to the general prompt.
                        if(ziXun.getCommentNum() > 0){
                            mTvComment.setText("喜欢就评论吧");
                        }
                        // vip处理
                        int vipLevel = AppPrefs.getMmVipLevel();
                        // VIP levels 1, 3 and 12 each get their own badge; any other level hides
                        // it.
                        if (vipLevel ==1) {
                            mIvCommentVip.setVisibility(View.VISIBLE);
                            mIvCommentVip.setImageResource(R.mipmap.icon_comment_vip_month);
                        }else if(vipLevel ==3){
                            mIvCommentVip.setVisibility(View.VISIBLE);
                            mIvCommentVip.setImageResource(R.mipmap.icon_comment_vip_season);
                        }else if(vipLevel ==12){
                            mIvCommentVip.setVisibility(View.VISIBLE);
                            mIvCommentVip.setImageResource(R.mipmap.icon_comment_vip_year);
                        }else {
                            mIvCommentVip.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * The like request passes type 3, the same type the comment sheet and comment saving use for
     * articles.
     */
    public void praiseZiXun() {
        ServiceFactory.createService(MainApi.class)
                .thumbUpArticle(ziXunId, 3)
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<ThumbResponse>(getContext()) {
                    @Override
                    public void onNext(ThumbResponse response) {
                        if (isFinishing()) return;
                        if (ziXun == null) return;
                        if (mTvLikeCount == null) return;

                        // On success the model, the button and then the local store are updated,
                        // so the next tap on the like button takes the cancel path.
                        ziXun.setThumbed(true);
                        mTvLikeCount.setSelected(true);
                        mTvLikeCount.setText(ziXun.getThumbNum() + "");
                        PraiseStateHelper.getInstance().addZxPraise(ziXunId);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        // On failure the base observer's error handling runs first, then any
                        // loading popup still showing is closed.
                        dismissLoadingPop();
                    }
                });

    }


    /**
     * Collects the article. The success path sets the model, the button state and the local store,
     * so the next tap takes cancelCollect.
     */
    public void collectZiXun() {
        ServiceFactory.createService(MainApi.class)
                .informationCollect(ziXunId)
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<EmptyResponse>(getContext()) {
                    @Override
                    public void onNext(EmptyResponse response) {
                        if (ziXun == null) return;
                        if (mTvCollectCount == null) return;
                        ziXun.setCollected(true);
                        mTvCollectCount.setSelected(true);
                        mTvCollectCount.setText(ziXun.getCollectNum() + "");
                        CollectStateHelper.getInstance().addZxCollect(ziXunId);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        dismissLoadingPop();
                    }
                });
    }

    public void cancelCollect() {
        ServiceFactory.createService(MainApi.class)
                .removeInformationCollect(ziXunId)
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<EmptyResponse>(getContext()) {
                    @Override
                    public void onNext(EmptyResponse response) {
                        if (ziXun == null) return;
                        if (mTvCollectCount == null) return;
                        // The reverse of collectZiXun: removing the id from the local store makes
                        // the next tap collect again.
                        ziXun.setCollected(false);
                        mTvCollectCount.setSelected(false);
                        mTvCollectCount.setText(ziXun.getCollectNum() + "");
                        CollectStateHelper.getInstance().delZxCollect(ziXunId);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // Unlike the other three actions, a failure here only runs the base
                        // observer's handling.
                        super.onError(e);
                    }
                });
    }

    public void cancelPraise() {
        ServiceFactory.createService(MainApi.class)
                .removeInformationThumbUp(ziXunId)
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<EmptyResponse>(getContext()) {
                    @Override
                    public void onNext(EmptyResponse response) {
                        if (ziXun == null) return;
                        if (mTvLikeCount == null) return;
                        // The reverse of praiseZiXun: deleting the local praise lets the next tap
                        // like the article again.
                        ziXun.setThumbed(false);
                        mTvLikeCount.setSelected(false);
                        mTvLikeCount.setText(ziXun.getThumbNum() + "");
                        PraiseStateHelper.getInstance().delZxPraise(ziXunId);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        dismissLoadingPop();
                    }
                });
    }

    /**
     * Pull-to-refresh is only allowed while the page is at the top. The scroll listener turns it
     * off during scrolling and at the bottom, and back on at the top only when refreshEnable is 1.
     * With refreshEnable 0 it therefore never becomes enabled.
     */
    private void setupRefresh() {
        if (mRefreshLayout != null) {
            if (refreshEnable == 1) {
                mRefreshLayout.setEnabled(true);
                mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_ff008b));
                mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A short 40 ms vibration confirms the pull before the current page
                        // reloads; onPageFinished or onReceivedError then stops the spinner.
                        VibrateUtils.vibrate(40);
                        mWebView.reload();
                    }
                });
            } else {
                mRefreshLayout.setEnabled(false);
            }
            mWebView.setOnScrollChangeListener(new ObservableWebView.OnWebScrollListener() {
                @Override
                public void onScrollTop(int x, int y, int oldX, int oldY) {
                    if (refreshEnable == 1) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onScrollBottom(int x, int y, int oldX, int oldY) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnabled(false);
                    }
                }

                @Override
                public void onScrolling(int x, int y, int oldX, int oldY) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnabled(false);
                    }
                }
            });
        }
    }

    /**
     * The start host is the article URL's host once an article has loaded, otherwise the intent
     * URL's host. Hosts compare without case. An empty start URL has no host, so every target
     * fails, and so does a target without a host.
     */
    private boolean isStartHost(String target) {
        String start = ziXun != null ? ziXun.getUrl() : url;
        String host = start == null ? null : Uri.parse(start).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    private void adjustToolbarHeight(){
        ViewGroup.LayoutParams layoutParams = mToolbar.getLayoutParams();
        // Tablets get a 41dp toolbar and phones 44dp, converted to pixels for the layout params.
        if (DeviceUtils.isTablet()) {
            layoutParams.height = ScreenUtils.dp2px(41);
        } else {
            layoutParams.height = ScreenUtils.dp2px(44);
        }
        mToolbar.setLayoutParams(layoutParams);
    }

    private void showCommentSheet() {
        if (ziXun == null) return;
        CommentBottomSheetDialogFragment dialogFragment = new CommentBottomSheetDialogFragment();
        // The sheet opens with the article id, type 3 and the current count. It reports count
        // changes back through the listener below.
        dialogFragment.setTargetInfo(ziXunId, 3, ziXun.getCommentNum());
        dialogFragment.setPostListener(comment -> {
            // Any posted comment means the article now has one, so the prompt switches to the
            // general text.
            mTvComment.setText("喜欢就评论吧");
        });
        dialogFragment.setCountListener(new CommentBottomSheetDialogFragment.OnCountChangedListener() {
            @Override
            public void onCountChanged(int count) {
                if (ziXun != null && mTvCommentCount != null) {
                    // The model is updated along with the label, so a later sheet opens with the
                    // new count.
                    ziXun.setCommentNum(count);
                    mTvCommentCount.setText(count + "");
                }
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "zixinDetail");
    }

    private void showCommentDialog() {
        if (ziXun == null) return;
        // Created once and reused. The listener below is set again on every open, which rebinds it
        // to the current ziXun state.
        if (commentDialog == null) {
            commentDialog = new CommentDialog();
        }
        commentDialog.setListener(new CommentDialog.OnCommentListener() {
            @Override
            public void onIssue(String content) {
                // Saves the typed comment for this article as type 3. The callback decides both
                // the toast and the counter update.
                CommentHelper.saveComment(getContext(), ziXunId, 3, content, new CommentHelper.SaveCallback() {
                    @Override
                    public void onSuccess(int newCommentId, boolean shouldShowReview) {
                        if(shouldShowReview){
                            ToastUtils.showTopToast(CommonH5Activity.this,"发送成功,正在审核");
                        }else {
                            ToastUtils.showTopToast(CommonH5Activity.this,"评论成功");
                        }
                        // The counter goes up on every successful save, including comments still
                        // waiting for review.
                        ziXun.commentNum++;
                        mTvCommentCount.setText(ziXun.getCommentNum() + "");
                        mTvComment.setText("喜欢就评论吧");
                    }

                    @Override
                    public void onFailure(ErrorException error) {
                        // Every failure shows a toast except error code 1401, and a null error
                        // also shows the toast.
                        if (error == null || error.code != 1401) {
                            ToastUtils.showTopToast(CommonH5Activity.this, "评论失败");
                        }
                    }
                });
            }

            @Override
            public void onClickOutsideDismiss() {
            }

            @Override
            public void onDismiss() {
            }
        });
        commentDialog.show(getSupportFragmentManager(), "ZiXun");
    }

    /**
     * Bound to DESTROY and ignored once finishing. updateType 1 or 2 shows an update dialog; any
     * other value says the app is already current.
     */
    private void checkAppUpdate() {
        ServiceFactory.createService(ConfigApi.class)
                .checkUpdate(PackageUtils.getAppVersionCode())
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<UpdateResponse>(getContext()) {
                    @Override
                    public void onNext(UpdateResponse response) {
                        if (CommonH5Activity.this.isFinishing())
                            return;
                        if (response == null)
                            return;
                        if (response.getUpdateType() == 1 || response.getUpdateType() == 2) {
                            // isAcross 1 offers a separate package through ApkDownloader.
                            // Otherwise UpdateHelper gets the file name taken as the last "/"
                            // segment of the package URL, so a path ending in "a/b/app.apk" gives
                            // "app.apk".
                            if (response.getIsAcross() == 1) {
                                ApkDownloader.showUpdateDialog(getContext(), false, response.getTitleType(), response.getTitleContent(), response.getTitlePicWidth(), response.getTitlePicHeight(), response.getUpdateContent(), response.getAcrossPackage(), response.getPackageUrl(), response.getBackupUrl(), null);
                            } else {
                                String apkName = response.getPackageUrl().split("/")[response.getPackageUrl().split("/").length - 1];
                                UpdateHelper.showUpdateDialog(getContext(), false, response.getUpdateTitleType(), response.getUpdateTitleContent(), response.getUpdateTitlePicWidth(), response.getUpdateTitlePicHeight(), response.getUpdateContent(), apkName, response.getPackageUrl(), response.getDownUrl(), null);
                            }
                        } else {
                            ToastUtils.showTopToast(CommonH5Activity.this, "已经是最新版本");
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                    }
                });
    }
}
