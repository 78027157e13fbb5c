// Stand-in for AgentWeb 1.x (com.just.library.ChromeClientCallbackManager), not served by any registry: callbacks
// from the web page's chrome client.
package com.just.library;

import android.webkit.WebView;

public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
