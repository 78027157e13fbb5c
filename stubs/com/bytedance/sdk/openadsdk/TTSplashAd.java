// Stand-in for Pangle (CSJ) ad SDK TTSplashAd: a blank splash view; setting the interaction
// listener reports the show, a tap on the view reports a click, and unless the app runs its own
// countdown (setNotAllowSdkCountdown) the splash time runs out after SPLASH_MILLIS.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class TTSplashAd {

    static final long SPLASH_MILLIS = 5000;

    private final Context context;
    private final String codeId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View splashView;
    private boolean sdkCountdown = true;
    private AdInteractionListener listener;

    TTSplashAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = new FrameLayout(context);
            splashView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_BROWSER);
                    }
                }
            });
        }
        return splashView;
    }

    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }

    public void setSplashInteractionListener(AdInteractionListener interactionListener) {
        this.listener = interactionListener;
        final View view = getSplashView();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_BROWSER);
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sdkCountdown && listener != null) {
                    listener.onAdTimeOver();
                }
            }
        }, SPLASH_MILLIS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
