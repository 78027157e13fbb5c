/*
 * Shows the page at the web_url intent extra in a JavaScript-enabled WebView, titled with
 * intent_title, with a loading dialog until progress reaches 100 and an error panel when a load
 * fails. Page script can call getHeadPrams on the object exposed as android to get session and
 * device values as JSON. The values are returned only while the current page has the same scheme,
 * host and port as the start URL. currentPageUrl connects the two parts: the WebViewClient writes
 * it as each page starts, and the bridge reads it to decide. The back button finishes the activity
 * and the retry button reloads the page.
 */
package com.synofen.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.text.TextUtils;
import android.net.http.SslError;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;

import app.util.ChannelUtils;

import java.util.HashMap;
import java.util.Map;

import user.session.AppPrefs;

import app.util.PackageUtils;
import app.util.DensityUtils;
import app.util.StatusBarUtils;

import app.popup.LoadingDialog;

public class YmAgreementActivity extends BaseActivity {

    @BindView(R.id.rl_net_error)
    public RelativeLayout rlNetError;
    @BindView(R.id.root_fl)
    public FrameLayout rootFl;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.webview)
    public WebView webview;

    public String url;
    public String title;

    /**
     * volatile because JavascriptInterface methods run on a WebView background thread while
     * onPageStarted writes this on the main thread. It is null until the first page starts, and
     * until then the bridge returns an empty object.
     */
    private volatile String currentPageUrl;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_ym_agreement;
    }

    @Override
    public void initVariables() {
        title = getIntent().getStringExtra("intent_title");
        url = getIntent().getStringExtra("web_url");
    }

    @Override
    public void initViews() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0.0F);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The keyboard starts hidden, and the window resizes when it appears so inputs on the page
        // stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mTvTitle.setText(title);

        loadWebPage();
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @OnClick({R.id.iv_back, R.id.iv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_retry:
                webview.reload();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the loading dialog in case progress never reached 100.
        LoadingDialog.dismissFor(this);
        // The WebView is removed from its parent before it is destroyed.
        if (rootFl != null && webview != null) {
            rootFl.removeView(webview);
            webview.destroy();
        }
        super.onDestroy();
    }

    public void loadWebPage() {
        webview.getSettings().setJavaScriptEnabled(true);
        // Registered before loadUrl so the first page loaded can already call the bridge.
        webview.addJavascriptInterface(new HeadParamsBridge(), "android");
        webview.loadUrl(url);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records every page as it starts, including links followed in place, so the
                // bridge checks the page now shown rather than the first one.
                currentPageUrl = url;
                if (rlNetError != null) rlNetError.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This callback fires for any failed request, not only the main page, and each new
                // page start hides the panel again.
                if (rlNetError != null) rlNetError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation stays inside this WebView; returning true tells WebView that
                // the app handled the URL.
                view.loadUrl(url);
                return true;
            }
        });

        webview.getSettings().setBuiltInZoomControls(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);

        // Shown after the clients are set; onProgressChanged hides it at 100, and onDestroy hides
        // it too.
        LoadingDialog.showExisting(this);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 100) LoadingDialog.dismissFor(YmAgreementActivity.this);
            }
        });
    }

    /** True when pageUrl has the host, scheme and port of startUrl; CommonH5Dialog asks it too. */
    public static boolean isSameOrigin(String pageUrl, String startUrl) {
        // A null on either side gives false, as does a page URL with no host, such as about:blank.
        if (pageUrl == null || startUrl == null) return false;
        Uri page = Uri.parse(pageUrl);
        Uri start = Uri.parse(startUrl);
        // The host comparison ignores case but the scheme comparison does not. getPort returns -1
        // when no port is written, so an omitted port and an explicit default port count as
        // different.
        return page.getHost() != null
                && page.getHost().equalsIgnoreCase(start.getHost())
                && TextUtils.equals(page.getScheme(), start.getScheme())
                && page.getPort() == start.getPort();
    }

    /**
     * Exposed to page script under the name android; only methods marked JavascriptInterface can
     * be called from script.
     */
    public class HeadParamsBridge{

        /**
         * 被javascript调用
         */
        @JavascriptInterface
        public String getHeadPrams() {
            Map<String, String> headParams = new HashMap<>();
            // A page from another origin, or any call before the first onPageStarted, gets the
            // empty JSON object {}.
            if (!isSameOrigin(currentPageUrl, url)) {
                return new Gson().toJson(headParams);
            }
            // Values come from the stored session prefs and from device and package helpers;
            // numeric ids are turned into strings by appending an empty string.
            headParams.put("token", AppPrefs.getAuthToken());
            headParams.put("applicationId", "1");
            headParams.put("api_version", "v20");
            headParams.put("did", DensityUtils.getDeviceId(MApplication.getInstance()));
            headParams.put("appkey", "YOUR_APP_KEY");
            headParams.put("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"));
            headParams.put("client_version", PackageUtils.getAppVersionName());
            headParams.put("ym_token", AppPrefs.getLoginToken());
            headParams.put("ym_uid", AppPrefs.getYmUserId()+"");
            headParams.put("mm_uid", AppPrefs.getUserId()+"");
            headParams.put("ym_applicationId", "31");
            headParams.put("avatar", AppPrefs.getUserAvatar());
            headParams.put("nick", AppPrefs.getUserName());
            headParams.put("scheme", "demo://app.example");
            return new Gson().toJson(headParams);
        }
    }
}
