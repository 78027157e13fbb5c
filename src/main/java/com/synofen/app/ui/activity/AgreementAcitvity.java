/*
 * Shows a web page in a WebView under a title bar, choosing the page from a type extra: the user
 * agreement, the privacy policy, the account-cancellation page, or a title and URL the caller
 * supplies. initVariables reads the extras, then initViews picks the title and URL and calls
 * setupWebView, which configures the WebView, loads the page and registers a JavaScript bridge.
 * The WebViewClient tracks whether the current page's scheme and host match one of the three known
 * pages. The bridge reads that shared flag to decide whether page scripts may read the session
 * request headers. A failed load shows an error panel whose retry button reloads the page.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.MApplication;
import app.popup.MessageLoadingDialog;

import app.util.ChannelUtils;

import java.util.HashMap;
import java.util.Map;

import app.net.SessionManager;

import n4.AppConfig;


import app.util.PackageUtils;
import app.util.DeviceUtils;
import v4.WebUrls;

public class AgreementAcitvity extends BaseActivity {
    @BindView(R.id.iv_left)
    public ImageView mIvLeft;
    @BindView(R.id.iv_right)
    public ImageView mIvRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.rl_net_error)
    public RelativeLayout rlNetError;
    private MessageLoadingDialog loadingDialog;
    private String url;
    private int payType = 1;
    private int intentId;
    private String intentTitle;
    private String webUrl;
    /**
     * Written on the UI thread in onPageStarted and read by bridge methods, which the WebView
     * calls on its own background thread, hence volatile.
     */
    private volatile boolean trustedPage = false;

    private static boolean isTrustedUrl(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        String[] known = {WebUrls.USER_AGREEMENT_URL, WebUrls.PRIVACY_URL, WebUrls.CANCEL_ACCOUNT_URL};
        for (String k : known) {
            Uri ku = Uri.parse(k);
            if (ku.getHost() != null && ku.getHost().equalsIgnoreCase(page.getHost())
                    && ku.getScheme() != null && ku.getScheme().equalsIgnoreCase(page.getScheme())) {
                return true;
            }
        }
        return false;
    }

    public boolean shouldUseImmersive() {
        return false;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initVariables() {
        // A missing PAY_TYPE extra yields 0, which falls to the default branch below and replaces
        // the field's initial 1.
        payType = getIntent().getIntExtra("PAY_TYPE", 0);
        intentId = getIntent().getIntExtra("intent_id", 0);
        intentTitle = getIntent().getStringExtra("intent_title");
        webUrl = getIntent().getStringExtra("web_url");
    }

    @Override
    public void initViews() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mIvLeft.setImageResource(R.mipmap.ic_back_black);
        mIvRight.setVisibility(View.GONE);
        loadingDialog = MessageLoadingDialog.getInstance(this);
        switch (payType) {
            case 1:
                mTvTitle.setText("用户协议");
                url = WebUrls.USER_AGREEMENT_URL;
                break;
            case 2:
                mTvTitle.setText("隐私协议");
                url = WebUrls.PRIVACY_URL;
                break;
            case 3:
                mTvTitle.setText("账号注销");
                url = WebUrls.CANCEL_ACCOUNT_URL;
                break;
            // Any other type uses the caller's intent_title and web_url, and either may be null if
            // those extras were not set.
            default:
                mTvTitle.setText(intentTitle);
                url = webUrl;
                break;
        }
        setupWebView();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_agreement;
    }

    @OnClick({R.id.rl_left, R.id.iv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            // Reloading fires onPageStarted, which hides the error panel again.
            case R.id.iv_retry:
                webview.reload();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The loading dialog is dismissed and the WebView torn down, child views first, before the
        // base class finishes destruction.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            MessageLoadingDialog.dismissFor(AgreementAcitvity.this);
        }

        if (null != webview) {
            webview.removeAllViews();
            webview.destroy();
        }
        super.onDestroy();
    }

    /**
     * Must run after url is set, as initViews does. JavaScript, DOM storage and multiple windows
     * are enabled so that page scripts and the bridge registered below can run.
     */
    public void setupWebView() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.loadUrl(url);

        webview.addJavascriptInterface(new JsBridge(), "android");

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Trust is recomputed at the start of every load, including redirects and followed
                // links, so the bridge reflects the page now shown rather than the first URL.
                trustedPage = isTrustedUrl(url);
                if (rlNetError != null) {
                    rlNetError.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError) {
                // This callback fires for any failed resource, not only the main page, so a
                // failing subresource also shows the error panel.
                super.onReceivedError(webView, request, webResourceError);
                if (rlNetError != null) {
                    rlNetError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Cancelling makes a page with a certificate error fail to load instead of
                // proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link and redirect loads in this same WebView, and returning true skips the
                // default handling.
                view.loadUrl(url);
                return true;
            }
        });
        // Overrides setBuiltInZoomControls(true) above; the last call wins, leaving built-in zoom
        // off.
        webview.getSettings().setBuiltInZoomControls(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // showLoading is called on each progress step below 100, and dismissFor is called
                // once the page reaches 100.
                if (newProgress < 100 ) {
                    MessageLoadingDialog.showLoading(AgreementAcitvity.this);
                } else {
                    MessageLoadingDialog.dismissFor(AgreementAcitvity.this);
                }
            }
        });
    }

    /**
     * Exposed to page scripts as the global object android, and its methods run on a WebView
     * background thread rather than the UI thread.
     */
    public class JsBridge {

        /**
         * 退出登录到登录
         */
        @JavascriptInterface
        public void logout() {
            // 异步调用
            runOnUiThread(() -> exitToLogin());
        }

        /**
         * @return 请求头参数
         */
        @JavascriptInterface
        public String getHeadPrams() {
            // Untrusted pages get an empty JSON object, so the token and device data reach only
            // pages on a known scheme and host.
            if (!trustedPage) {
                return "{}";
            }
            // Serialized with Gson into one flat JSON object such as
            // {"token":...,"applicationId":"201",...}; key order follows the HashMap, not
            // insertion order.
            Map<String, Object> params = new HashMap<>();
            params.put("token", AppConfig.getToken());
            params.put("applicationId", "201");
            params.put("apiVersion", "v20");
            params.put("did", DeviceUtils.getDeviceId());
            params.put("appKey", "APP_KEY_PLACEHOLDER");
            params.put("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"));
            params.put("clientVersion", PackageUtils.getAppVersionName() + "");
            Gson gson = new Gson();
            return gson.toJson(params);
        }


        /**
         * 退出登录流程
         */
        private void exitToLogin() {
            // Clears the user data, finishes this page, clears the user cache and then opens
            // LoginActivity. This runs on the UI thread because logout posts it there.
            SessionManager.clearAllUserData();
            finish();
            SessionManager.clearUserCache();
            startActivity(new Intent(AgreementAcitvity.this, LoginActivity.class));
        }
    }
}
