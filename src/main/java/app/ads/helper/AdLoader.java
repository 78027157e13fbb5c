/*
 * Fetches the server's description of one ad slot and shows its picture in an ImageView, reporting
 * each stage to an optional AdListener. The config API request runs first. When its response
 * arrives, the code checks that the screen is still alive, optionally resizes the view, signals
 * that the ad is ready, and loads the image with Glide. It then attaches a click handler that
 * either starts an APK download or hands the ad's target to WindowRedirectHelper. loadAd is the
 * variant that leaves the view's size alone.
 */
package app.ads.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.synofen.app.MApplication;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.response.SelfAdInfoResponse;

import api.ConfigApi;

import app.network.ServiceFactory;
import app.util.ApkUpdater;
import app.core.ImageLoader2;
import app.util.ImageUtils;
import app.util.ScreenUtils;

import com.bumptech.glide.request.RequestListener;

import user.session.AppPrefs;

import com.bumptech.glide.request.target.Target;

public class AdLoader {

    /**
     * Passes fitScreenWidth as false, so the view keeps its current layout size.
     */
    public static void loadAd(Context context, String adPosId, ImageView imageView, AdListener listener) {
        loadAdSized(context, adPosId, imageView, false, listener);
    }

    public static void loadAdSized(final Context context, String adPosId, final ImageView imageView, final boolean fitScreenWidth, final AdListener listener) {
        // Returns silently without calling the listener when the view or context is null or the
        // activity is finishing, so callers get no onError in these cases.
        if (imageView == null || context == null) {
            return;
        }
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        // The request is asynchronous; every listener callback below arrives later through the
        // observer, after this method has returned.
        ServiceFactory.createService(ConfigApi.class)
                .getSelfAdInfo(adPosId).compose(new RemoteTransformer<SelfAdInfoResponse>(context)).subscribe(new ToastObserver<SelfAdInfoResponse>(context) {
                    @Override
                    public void onError(ErrorException errorException) {
                        // Request or server failures reach the caller only as onError. The base
                        // observer's onError is not called from this override.
                        if (listener != null) {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onNext(final SelfAdInfoResponse adInfo) {
                        if (context == null || imageView == null) {
                            return;
                        }
                        // The response can arrive after the screen has started closing; a
                        // finishing activity makes the result be dropped with no callback.
                        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
                            return;
                        }
                        // A missing response or a missing material URL counts as a failure.
                        // Without a listener the response is simply discarded.
                        if (adInfo == null || adInfo.getMaterialUrl() == null) {
                            if (listener != null) {
                                listener.onError();
                                return;
                            }
                            return;
                        }
                        // Resizes the view from the picture's reported width and height and the
                        // screen width, before the image request starts.
                        if (fitScreenWidth) {
                            ImageUtils.setViewByWidth(imageView, adInfo.getPicWidth(), adInfo.getPicHeight(), ScreenUtils.getScreenWidth(getContext()));
                        }
                        // onAdReady fires before the picture is fetched, so it means the ad data
                        // is usable, not that the image is visible. Glide later reports
                        // onImageLoaded or onError.
                        if (listener != null) {
                            listener.onAdReady();
                        }
                        // The material URL is appended to the base prefix stored in AppPrefs to
                        // form the full image address.
                        ImageLoader2.getRequestManager(context).load(AppPrefs.getUserBackUrlPre() + adInfo.getMaterialUrl())
                                .addListener(new RequestListener<Drawable>() {
                                    // Returning false lets Glide go on with its default failure
                                    // handling of the target after the listener has been told.
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> glideTarget, boolean isFirstResource) {
                                        if (listener != null) {
                                            listener.onError();
                                            return false;
                                        }
                                        return false;
                                    }

                                    // Returning false lets Glide still set the drawable into the
                                    // ImageView; the listener only observes the load.
                                    @Override
                                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> glideTarget, DataSource dataSource, boolean isFirstResource) {
                                        if (listener != null) {
                                            listener.onImageLoaded();
                                            return false;
                                        }
                                        return false;
                                    }
                                }).into(imageView);
                        // The handler captures this adInfo, and setting it replaces any click
                        // handler left on the view by an earlier load.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // For redirect type 9 the ad URL and its description go to
                                // ApkUpdater's download service with the application context, and
                                // onAdHandled is reported. Every other type is passed to
                                // WindowRedirectHelper.
                                if (adInfo.getRedirectType() == 9) {
                                    ApkUpdater.startDownloadService(MApplication.getInstance(), adInfo.getAdUrl(), adInfo.getAdUrlDesc());
                                    if (listener != null) {
                                        listener.onAdHandled();
                                    }
                                } else {
                                    WindowRedirectHelper.redirect(context, adInfo.getRedirectType(), adInfo.getAdUrl(), adInfo.getDescription(), null, true, 0, 0.0);
                                }
                                // onAdClick fires on every tap; in the download case it comes
                                // after onAdHandled.
                                if (listener != null) {
                                    listener.onAdClick();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * A successful flow calls onAdReady, then onImageLoaded or onError, then onAdClick on each
     * tap. onError may also arrive alone when the request or the ad data fails.
     */
    public interface AdListener {
        void onAdClick();

        void onAdHandled();

        void onAdReady();

        void onError();

        void onImageLoaded();
    }
}
