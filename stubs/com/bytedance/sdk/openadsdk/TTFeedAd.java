// Stand-in for Pangle (CSJ) ad SDK TTFeedAd: a plain feed ad (see TTNativeAd) with a blank ad view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTFeedAd extends TTNativeAd {

    private View adView;

    TTFeedAd(Context context, String codeId) {
        super(context, codeId);
    }

    public View getAdView() {
        if (adView == null) {
            adView = new FrameLayout(context);
        }
        return adView;
    }
}
