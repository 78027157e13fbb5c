/*
 * Hosts a payment web page in a WebView. initVariables reads the page URL and the out-trade number
 * from the launching intent, and it must run before initViews, because loadPayPage relies on both
 * values. initViews sets up the status bar and WebView settings and then loads the page. The
 * loaded page can close the activity through a JavaScript object named "android". onDestroy
 * destroys the WebView before the base class tears down.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;

import app.net2.ApiClients;
import app.util.DensityUtils;
import app.util.PackageUtils;
import app.util.StatusBarUtils;
import app.util.ChannelUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import user.session.AppPrefs;

public class YmPayH5Activity extends BaseActivity {
    public String payUrl;
    @BindView(R.id.webview)
    public WebView webview;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_ali_pay_h5;
    }

    @Override
    public void initVariables() {
        // Null if the launcher passed no "pay_url" extra; loadPayPage then passes that null
        // straight to loadUrl.
        payUrl = getIntent().getStringExtra("pay_url");
        outTradeNo = getIntent().getStringExtra("intent_out_trade_no");
    }

    @Override
    public void initViews() {

        // The last argument is 0.0F, passed alongside the white status bar colour.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), 0.0F);

        configureWebSettings();

        loadPayPage();
    }

    private void configureWebSettings() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes every load go to the network, so the payment page is never served
        // from cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    }

    @Override
    public boolean shouldBindEvent() {
        // false is this activity's answer to the base class's event-binding hook.
        return false;
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy runs, while the view is still attached.
        webview.destroy();
        super.onDestroy();
    }

    public String outTradeNo;

    public void loadPayPage() {

        // A TreeMap keeps the keys in sorted order, so createSign receives the parameters in key
        // order whatever order they were put in.
        SortedMap<String, String> signMap = new TreeMap<>();
        signMap.put("token", AppPrefs.getLoginToken());
        signMap.put("applicationId", "31");
        signMap.put("apiVersion", "v20");
        signMap.put("did", DensityUtils.getDeviceId());
        signMap.put("appKey", "YOUR_APP_KEY");
        signMap.put("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"));
        signMap.put("clientVersion", "" + PackageUtils.getAppVersionCode());
        // outTradeNo comes from the intent extra read in initVariables and may be null if the
        // launcher did not set it.
        signMap.put("outTradeNo", outTradeNo);

        // Signed request parameters; built here but the page is loaded from payUrl alone
        Map<String, String> params = new HashMap<>();
        // The sign is computed over the eight entries in signMap, which include outTradeNo; the
        // outTradeNo entry is not copied into params.
        params.put("sign", ApiClients.createSign("UTF-8", signMap));
        params.put("token", AppPrefs.getLoginToken());
        params.put("applicationId", "31");
        params.put("apiVersion", "v20");
        params.put("did", DensityUtils.getDeviceId());
        params.put("appKey", "YOUR_APP_KEY");
        params.put("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"));
        params.put("clientVersion", "" + PackageUtils.getAppVersionCode());

        webview.loadUrl(payUrl);
        // JavaScript on the page sees this bridge as window.android, so the page can call
        // android.backAndroid().
        webview.addJavascriptInterface(new JavascriptBridge(), "android");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // http and https links are loaded inside this same WebView, and returning true
                    // stops the default handling.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return true;
                    }
                    // Any other scheme is handed to an external activity. The BROWSABLE category
                    // and the cleared component and selector keep the target to activities that
                    // accept browsable links for that URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // If parsing or startActivity throws, for example when no activity handles the
                    // scheme, false lets the WebView try the URL itself.
                    return false;
                }
            }

        });
    }

    public class JavascriptBridge {
        @JavascriptInterface
        public void backAndroid() {
            // JavascriptInterface methods run on a WebView background thread, and finish is called
            // directly from there.
            finish();
        }
    }

}
