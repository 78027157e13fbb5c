package app.ads.helper;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an own (self-served) ad of a position into an image view, through AdLoader.
 */
public class SelfAdLoader {

    public static void load(Context context, String posId, ImageView imageView, final Callback callback) {
        AdLoader.loadAd(context, posId, imageView, new AdLoader.AdListener() {
            @Override
            public void onAdClick() {
                callback.onAdClick();
            }

            /**
             * A tap opened the ad's page, which takes the user away from the ad.
             */
            @Override
            public void onAdHandled() {
                callback.onAdDismiss();
            }

            @Override
            public void onAdReady() {
                callback.onAdLoaded();
            }

            @Override
            public void onError() {
                callback.onError();
            }

            @Override
            public void onImageLoaded() {
                callback.onAdShow();
            }
        });
    }

    public interface Callback {
        void onAdLoaded();

        void onAdShow();

        void onAdDismiss();

        void onAdClick();

        void onError();
    }
}
