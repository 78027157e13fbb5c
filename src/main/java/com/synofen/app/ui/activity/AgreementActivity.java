/*
 * Shows a fixed agreement page in a WebView and closes when the back icon is tapped. On destroy,
 * the WebView is destroyed after the base class's own teardown.
 */
package com.synofen.app.ui.activity;

import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.webView)
    public WebView mWebView;

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // The URL is fixed, so this screen always shows the same page whatever started it.
        mWebView.loadUrl("http://agreement.example/doc/app/payAgrement.html");
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard skips destroy when the field is null, such as when it was never bound or was
        // already cleared.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_agreement;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }
}
