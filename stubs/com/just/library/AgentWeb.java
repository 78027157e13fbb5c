// Stand-in for AgentWeb 1.x (com.just.library.AgentWeb), not served by any registry. Written from the app's calls:
// puts a WebView (JavaScript on, file chooser through the activity, a thin progress bar on top as the default
// indicator) into the given parent, reports page titles to the ReceivedTitleCallback, and passes lifecycle, back
// key and file-chooser results on to it.
package com.just.library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    public enum SecurityType {
        default_check, strict
    }

    private static final int FILE_CHOOSER_REQUEST = 0x2a;

    final WebView webView;
    private final Activity activity;
    private final WebLifeCycle webLifeCycle;
    private ValueCallback<Uri[]> filePathCallback;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private AgentWeb(AgentBuilder builder) {
        activity = builder.activity;
        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(builder.securityType != SecurityType.strict);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        final ProgressBar progress;
        if (builder.indicator) {
            progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progress.setMax(100);
            progress.setProgressDrawable(new ColorDrawable(0xff1aad19));
            int height = (int) (2 * activity.getResources().getDisplayMetrics().density);
            frame.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        } else {
            progress = null;
        }
        final ChromeClientCallbackManager.ReceivedTitleCallback titleCallback = builder.titleCallback;
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleCallback != null) titleCallback.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progress != null) {
                    progress.setProgress(newProgress);
                    progress.setVisibility(newProgress >= 100 ? ProgressBar.GONE : ProgressBar.VISIBLE);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (filePathCallback != null) filePathCallback.onReceiveValue(null);
                filePathCallback = callback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                activity.startActivityForResult(Intent.createChooser(intent, null), FILE_CHOOSER_REQUEST);
                return true;
            }
        });
        builder.parent.addView(frame, builder.layoutParams);
        webLifeCycle = new WebLifeCycle(webView);
    }

    /** Hands a file picked for the page's file input back to the page. */
    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) return;
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        filePathCallback = null;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** The back key goes back in the page history while there is one; returns true when it did. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;
        private SecurityType securityType = SecurityType.default_check;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        /** The default indicator keeps its default colour. */
        public AgentBuilder defaultProgressBarColor() {
            return this;
        }

        public AgentBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            titleCallback = callback;
            return this;
        }

        public AgentBuilder setSecutityType(SecurityType type) {
            securityType = type;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
