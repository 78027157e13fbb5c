// Stand-in for Pangle (CSJ) ad SDK TTAdNative: there is no ad network here, so each load answers,
// on the main looper, with one plain ad built from the request (the slot's code id as its title,
// a blank view), and the app's show, click and close paths run on it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(context, codeIdOf(adSlot)));
            }
        });
    }

    public void loadFeedAd(final AdSlot adSlot, final FeedAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<TTFeedAd> ads = new ArrayList<>();
                ads.add(new TTFeedAd(context, codeIdOf(adSlot)));
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadDrawFeedAd(final AdSlot adSlot, final DrawFeedAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<TTDrawFeedAd> ads = new ArrayList<>();
                ads.add(new TTDrawFeedAd(context, codeIdOf(adSlot)));
                listener.onDrawFeedAdLoad(ads);
            }
        });
    }

    public void loadBannerExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                ads.add(new TTNativeExpressAd(context, codeIdOf(adSlot),
                        adSlot == null ? 0 : adSlot.getExpressViewAcceptedWidth(),
                        adSlot == null ? 0 : adSlot.getExpressViewAcceptedHeight()));
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    private static String codeIdOf(AdSlot adSlot) {
        return adSlot == null ? null : adSlot.getCodeId();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
