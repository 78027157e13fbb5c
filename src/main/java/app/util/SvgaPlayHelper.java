/*
 * Loads SVGA animations into SVGAImageView, either by decoding asset names with SVGAParser or by
 * playing a local file. Remote playback runs from downloadAndPlay to DownloadManager, then
 * SvgaDownloadCallback, then FileExistRunnable or SuccessRunnable, and ends in playUrlFile on the
 * UI thread. The view is held weakly across each asynchronous step, so a view that is gone by
 * completion is not updated. PlayListener hears onSuccess once the animation starts and onError on
 * the failures these methods detect.
 */
package app.util;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.synofen.app.MApplication;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

import app.ads.StatisticLogger;
import app.download.DownloadManager;
import app.download.FileNameUtil;
import app.log.Logger;
import user.session.AppPrefs;
import user.session.StorageConfig;

public class SvgaPlayHelper {
    /**
     * Callback used only by loadUrlWithListener.
     */
    public interface ParseListener
    {
        void parseSuccess();

        void parseError();
    }

    /**
     * Decodes an asset and sets it on the view without starting it; decode errors are ignored.
     */
    public static void parseUrl(Context context, String url, SVGAImageView ivMp4)
    {
        // Parsing starts only when ivMp4 is non-null and ivMp4.isAnimating() returns false; otherwise
        // nothing happens at all.
        if ((ivMp4 != null) && (!ivMp4.isAnimating()))
        {
            // Held weakly so the pending parse does not keep the view alive; if the view is
            // collected, completion does nothing.
            final WeakReference<SVGAImageView> viewRef = new WeakReference<>(ivMp4);
            new SVGAParser(context).decodeFromAssets(url, new SVGAParser.ParseCompletion()
            {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity)
                {
                    if ((viewRef != null) && (viewRef.get() != null)) {

                        viewRef.get().setVideoItem(svgaVideoEntity);
                    }
                }

                @Override
                public void onError() {}
            });
        }
    }

    /**
     * Decodes an asset, sets it and starts it. If the view is null or already animating, or is
     * gone when decoding completes, neither listener method is called.
     */
    public static void loadUrlWithListener(Context context, String url, SVGAImageView ivMp4, final ParseListener listener)
    {
        if ((ivMp4 != null) && (!ivMp4.isAnimating())) {

            final WeakReference<SVGAImageView> viewRef = new WeakReference<>(ivMp4);
            new SVGAParser(context).decodeFromAssets(url, new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(SVGAVideoEntity videoEntity)
                {
                    if ((viewRef != null) && (viewRef.get() != null))
                    {
                        viewRef.get().setVideoItem(videoEntity);
                        viewRef.get().startAnimation();
                        if (listener != null) {
                            listener.parseSuccess();
                        }
                    }
                }

                @Override
                public void onError()
                {
                    if (listener != null) {
                        listener.parseError();
                    }
                }
            });
        }
    }

    /**
     * Same as loadUrlWithListener, without a listener.
     */
    public static void loadUrlAndPlay(Context context, String url, SVGAImageView ivMp4)
    {

        if ((ivMp4 != null) && (!ivMp4.isAnimating()))
        {
            final WeakReference<SVGAImageView> viewRef = new WeakReference<>(ivMp4);
            new SVGAParser(context).decodeFromAssets(url, new SVGAParser.ParseCompletion()
            {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity)
                {
                    if ((viewRef != null) && (viewRef.get() != null))
                    {
                        viewRef.get().setVideoItem(svgaVideoEntity);
                        viewRef.get().startAnimation();
                    }
                }

                @Override
                public void onError() {}
            });
        }
    }

    public static void playUrlFile(String name, String url, File mapFile, SVGAImageView ivMap)
    {
        // These overloads default loop to -1 and listener to null.
        playUrlFile(name, url, mapFile, ivMap, -1);
    }

    public static void playUrlFile(String name, String url, File mapFile, SVGAImageView ivMap, int loop)
    {
        playUrlFile(name, url, mapFile, ivMap, loop, null);
    }
    public interface PlayListener
    {
        void onSuccess();

        void onError();
    }

    public static void playUrlFile(final String name, final String url, final File mapFile, final SVGAImageView ivMap, final int loop, final PlayListener listener)
    {
        // Needs both a file and a view. Unlike parseUrl there is no isAnimating() gate; when it returns
        // true, stopAnimation() is called before parsing.
        if ((mapFile != null) && (ivMap != null)) {
            final WeakReference<SVGAImageView> viewRef = new WeakReference<>(ivMap);

            FileInputStream fileInputStream = null;
            // A missing or unreadable file leaves the stream null, which becomes listener.onError
            // below.
            try {

                fileInputStream = new FileInputStream(mapFile);
            } catch (FileNotFoundException exception) {
                exception.printStackTrace();
            }
            if (fileInputStream == null) {
                if (listener != null) {
                    listener.onError();
                }
            } else {
                // viewRef.get() cannot be null here, since the ivMap parameter still holds the
                // view.
                if (viewRef.get().isAnimating()) {
                    viewRef.get().stopAnimation();
                }
                SVGAParser svgaParser = new SVGAParser(viewRef.get().getContext());
                try {

                    svgaParser.decodeFromInputStream(fileInputStream, mapFile.getName(), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoEntity) {
                            // The view may be gone by completion, in which case the listener hears
                            // onError instead of onSuccess.
                            if ((viewRef != null) && (viewRef.get() != null)) {

                                viewRef.get().setVideoItem(videoEntity);
                                // The loop count is applied before startAnimation so that this run
                                // uses it.
                                viewRef.get().setLoops(loop);
                                viewRef.get().startAnimation();
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            } else if (listener != null) {
                                listener.onError();
                            }

                        }

                        @Override
                        public void onError() {
                            // A file that fails to parse is deleted before the listener is
                            // notified and the failure is logged with false as the third argument.
                            FileUtils.deleteFile(mapFile);
                            if (listener != null) {
                                listener.onError();
                            }
                            StatisticLogger.getInstance().logSvgaError(AppPrefs.getYmUserId(), name, false, url);
                            Logger.error("SvgaPlayHelper", "svgaParser====onError: ");
                        }
                    }, true);
                } catch (Exception e) {
                    // Exceptions thrown by the decode call itself also reach onError, but they
                    // leave the file in place.
                    Logger.error("SvgaPlayHelper", "svgaParser====onError: " + e.toString());
                    if (listener != null) {
                        listener.onError();
                    }
                }

            }
        } else if (listener != null) {

            listener.onError();
        }
    }

    public static void downloadAndPlay(AppCompatActivity activity, String url, SVGAImageView map) {
        // These overloads default loop to -1, limit to false and listener to null.
        downloadAndPlay(activity, url, map, -1);
    }

    public static void downloadAndPlay(AppCompatActivity activity, String url, SVGAImageView map, int loop) {
        downloadAndPlay(activity, url, map, loop, null);
    }

    public static void downloadAndPlay(AppCompatActivity activity, String url, SVGAImageView map, int loop, final boolean limit) {
        downloadAndPlay(activity, url, map, loop, limit, null);
    }

    public static void downloadAndPlay(AppCompatActivity activity, String url, SVGAImageView map, int loop, final PlayListener listener) {
        downloadAndPlay(activity, url, map, loop, false, listener);
    }

    /**
     * An empty url or a null view fails synchronously through listener.onError. Otherwise the file
     * is fetched into StorageConfig.svgaCacheDir under the name FileNameUtil.getFileName gives for
     * the url, using the application context, and limit passes through unchanged.
     */
    public static void downloadAndPlay(AppCompatActivity activity, String url, SVGAImageView map, int loop, final boolean limit, final PlayListener listener) {
        // If activity is null, the callback's checks fail for every event, so nothing plays and no
        // listener method is called.
        final WeakReference<AppCompatActivity> activityRef = new WeakReference<>(activity);
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onError();
            }
        } else if (map == null) {
            if (listener != null) {
                listener.onError();
            }
        } else {
            final WeakReference<SVGAImageView> viewRef = new WeakReference<>(map);
            final int finalLoop = loop;
            DownloadManager.getInstance().download(MApplication.getInstance(), url, StorageConfig.svgaCacheDir, FileNameUtil.getFileName(url), new SvgaDownloadCallback(activityRef, viewRef, finalLoop, listener), limit);
        }
    }

}
