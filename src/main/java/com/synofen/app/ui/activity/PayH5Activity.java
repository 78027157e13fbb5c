/*
 * Opens a payment page in a WebView and sends authenticated headers with it. initVariables reads
 * the page address and a signature string from the intent. initViews builds the header set, signs
 * the sorted parameters together with that string, and loads the page with the headers. The
 * WebViewClient keeps http and https navigation inside the view, sends the headers again only to
 * the same origin as the first page, and hands other schemes to the system as a view intent.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;

import app.network.ServiceFactory;

import app.util.ActivityTracker;
import app.util.DensityUtils;
import app.util.PackageUtils;

import app.util.ChannelUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import user.session.AppPrefs;

public class PayH5Activity extends BaseActivity {

    @BindView(R.id.webView)
    public WebView mWebView;

    /**
     * payUrl is also the reference origin for isPayOrigin; if the extra is missing it is null and
     * no link counts as same-origin.
     */
    public String payUrl;
    /**
     * Included in the signed parameters as paramsSign but not sent as a header itself.
     */
    public String desStr;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_pay_h5;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initVariables() {
        payUrl = getIntent().getStringExtra("pay_url");
        desStr = getIntent().getStringExtra("des_str");
    }

    @Override
    public void initViews() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        //增加Header头部参数
        SortedMap<String, String> params = new TreeMap<>();
        // TreeMap keeps the keys in alphabetical order, so createSign receives them in a fixed
        // order whatever the insertion order.
        params.put("token",AppPrefs.getAuthToken());
        params.put("applicationId", "1");
        params.put("api_version","v20");
        params.put("did",DensityUtils.getDeviceId(ActivityTracker.getAppContext()));
        params.put("appkey", "YOUR_APP_KEY");
        params.put("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(),"GW_1"));
        params.put("client_version", PackageUtils.getAppVersionName());
        params.put("paramsSign", desStr);
        final Map<String,String> header = new HashMap<>();
        // The header repeats the signed values except paramsSign and adds their signature under
        // sign.
        header.put("sign", ServiceFactory.createSign("UTF-8", params));
        header.put("token",AppPrefs.getAuthToken());
        header.put("applicationId", "1");
        header.put("api_version","v20");
        header.put("did",DensityUtils.getDeviceId(ActivityTracker.getAppContext()));
        header.put("appkey", "YOUR_APP_KEY");
        header.put("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(),"GW_1"));
        header.put("client_version", PackageUtils.getAppVersionName());

        mWebView.loadUrl(payUrl,header);
        //复写WebViewClient类,当点击一个链接依然在当前的WebView里跳转而不是打开系统浏览器
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page is not shown over a
                // connection that failed the check.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        // Only pages with the same scheme, host and port as payUrl receive the
                        // token and signature headers; other http links load without them.
                        if (isPayOrigin(url)) {
                            view.loadUrl(url,header);
                        } else {
                            view.loadUrl(url);
                        }
                        return true;
                    }
                    // Any other scheme is passed to whatever app is registered to view it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // If no app handles the scheme or url is null, the exception ends up here, and
                    // returning false lets the WebView try the load itself.
                    return false;
                }
            }
        });
    }

    private boolean isPayOrigin(String url) {
        if (payUrl == null || url == null) {
            return false;
        }
        Uri base = Uri.parse(payUrl);
        Uri target = Uri.parse(url);
        // Scheme and host are compared ignoring case and the port exactly; an address without a
        // port gives -1, so two such addresses match, but one with an explicit default port does
        // not match one without.
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

}
