// Stand-in for Pangle (CSJ) ad SDK TTDrawFeedAd: a plain full-screen feed ad (see TTFeedAd); it
// plays no video, so its video listener is kept but never called.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {

    private Activity downloadActivity;
    private DrawVideoListener drawVideoListener;
    private boolean canInterruptVideoPlay;

    TTDrawFeedAd(Context context, String codeId) {
        super(context, codeId);
    }

    public void setActivityForDownloadApp(Activity activity) {
        this.downloadActivity = activity;
    }

    public void setDrawVideoListener(DrawVideoListener listener) {
        this.drawVideoListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterruptVideoPlay = canInterrupt;
    }

    public interface DrawVideoListener {
        void onClickRetry();

        void onClick();
    }
}
