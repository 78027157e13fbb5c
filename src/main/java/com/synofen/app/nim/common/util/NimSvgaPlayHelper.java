/*
 * Plays SVGA animations in an SVGAImageView in one of two ways: it parses an asset by name, or it
 * first downloads the file with FileDownLoadManager into an svga folder under the app's files
 * directory. The download path keeps the activity and the view only through weak references. On
 * each callback it moves to the UI thread and rechecks that the activity is still alive and the
 * view still reachable, then passes the local file to playSvgaAnim. playSvgaAnim parses the file
 * stream, starts the animation and reports the result through ParseSuccessListener.
 * setSvgaScaleType stands apart: it reads a type query parameter from the URL and uses it to pick
 * the view's scale type.
 */
package com.synofen.app.nim.common.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.synofen.app.nim.common.util.update.DownloadError;
import com.synofen.app.nim.common.util.update.DownloadListener;
import com.synofen.app.nim.common.util.update.FileDownLoadManager;
import com.synofen.app.nim.common.util.update.Md5Util;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.ads.StatisticLogger;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

import app.log.Logger;
import user.session.AppPrefs;

/**
 * Every method is static and the class keeps no fields, so each call builds its own SVGAParser and
 * shares nothing with other calls.
 */
public class NimSvgaPlayHelper {

    /**
     * A null view returns at once. When isAnimating() returns true, nothing is parsed and the view is left
     * as is. Parse errors are ignored.
     */
    public static void playSvga(Context context, String svgaUrl, SVGAImageView svgaImageView) {
        if (svgaImageView == null) {
            return;
        }
        if (svgaImageView.isAnimating()) {
            return;
        }

        // svgaUrl is passed to decodeFromAssets, so here it names a file in the app's assets, not
        // a network address.
        SVGAParser svgaParser = new SVGAParser(context);
        svgaParser.decodeFromAssets(svgaUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                if (svgaImageView != null) {
                    svgaImageView.setVideoItem(svgaVideoEntity);
                    svgaImageView.startAnimation();
                }

            }
        });
    }

    /**
     * Same as the method above, but reports the outcome to successListener. parseSuccess fires
     * only after setVideoItem and startAnimation() have run. When isAnimating() is true or the view is null, neither
     * callback fires.
     */
    public static void playSvga(Context context, String svgaUrl, SVGAImageView svgaImageView, ParseSuccessListener successListener) {
        if (svgaImageView == null) {
            return;
        }
        if (svgaImageView.isAnimating()) {
            return;
        }

        SVGAParser svgaParser = new SVGAParser(context);
        svgaParser.decodeFromAssets(svgaUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
                if (null != successListener) {
                    successListener.parseError();
                }
            }

            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                if (svgaImageView != null) {
                    svgaImageView.setVideoItem(svgaVideoEntity);
                    svgaImageView.startAnimation();
                    if (null != successListener) {
                        successListener.parseSuccess();
                    }
                }

            }
        });
    }

    /**
     * Fetches svgaUrl, or reuses a copy already on disk, and plays it through playSvgaAnim. It
     * returns with no callback at all when the activity is null or finishing, the URL is empty, or
     * the view is null. The local file is named by Md5Util.encode of the URL, so repeated calls
     * with the same URL point to the same file name, and a second call takes the onFileExist path.
     */
    public static void downLoadSvgaThanPlay(Activity activity,
                                            String svgaUrl, SVGAImageView svgaImageView, ParseSuccessListener parseSuccessListener) {
        if (null == activity || activity.isFinishing()) {
            //页面退出了
            return;
        }
        if (TextUtils.isEmpty(svgaUrl)) {
            return;
        }
        if (null == svgaImageView) {
            return;
        }
        // The download can outlive the page, so only weak references are held. Each callback must
        // therefore null-check get() before it uses either object.
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        WeakReference<SVGAImageView> svgaImageViewWeakReference = new WeakReference<>(svgaImageView);
        // The target directory is filesDir/svga/, which is also used by YmGiftVoiceHelper's music
        // downloads. The manager is given the application context, not the activity.
        FileDownLoadManager.getInstance().download(activityWeakReference.get().getApplicationContext()
                , svgaUrl
                , activityWeakReference.get().getApplicationContext().getFilesDir().getPath() + File.separator + "svga" + File.separator
                , Md5Util.encode(svgaUrl)
                , new DownloadListener() {
                    @Override
                    public void onFileExist(String url, final File file) {
                        // This check avoids posting to a dead activity. It is repeated inside
                        // run() because the activity may finish between the post and the moment
                        // the Runnable runs.
                        if (null == activityWeakReference || null == activityWeakReference.get() || activityWeakReference.get().isFinishing()) {
                            return;
                        }
                        activityWeakReference.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null == activityWeakReference || null == activityWeakReference.get() || activityWeakReference.get().isFinishing()) {
                                    return;
                                }
                                if (null == svgaImageViewWeakReference || null == svgaImageViewWeakReference.get()) {
                                    return;
                                }
                                // The activity's simple class name is passed along as the page
                                // name that playSvgaAnim reports in its error statistics.
                                playSvgaAnim(url, activityWeakReference.get().getClass().getSimpleName(), file, svgaImageViewWeakReference.get(), parseSuccessListener);
                            }
                        });
                    }

                    // Follows the same flow as onFileExist, except that the new download arrives
                    // as a path string and is wrapped in a File.
                    @Override
                    public void onSuccess(String url, final String filePath) {
                        if (null == activityWeakReference || null == activityWeakReference.get() || activityWeakReference.get().isFinishing()) {
                            return;
                        }
                        activityWeakReference.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null == activityWeakReference || null == activityWeakReference.get() || activityWeakReference.get().isFinishing()) {
                                    return;
                                }
                                if (null == svgaImageViewWeakReference || null == svgaImageViewWeakReference.get()) {
                                    return;
                                }
                                playSvgaAnim(url, activityWeakReference.get().getClass().getSimpleName(), new File(filePath), svgaImageViewWeakReference.get(), parseSuccessListener);
                            }
                        });
                    }

                    @Override
                    public void onLoading(String url, long total, long progress) {

                    }

                    // A download failure is logged, sent to parseError on the UI thread, and
                    // recorded with the flag true, while parse failures in playSvgaAnim pass
                    // false. If the activity is already gone, only the log line is written.
                    @Override
                    public void onFailure(final String url, DownloadError downloadError) {
                        Logger.logError("SvgaPlayHelper", "svgaDownload====onError: " + downloadError.getMessage());
                        if (null == activityWeakReference || null == activityWeakReference.get() || activityWeakReference.get().isFinishing()) {
                            return;
                        }
                        activityWeakReference.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != parseSuccessListener) {
                                    parseSuccessListener.parseError();
                                }
                            }
                        });
                        StatisticLogger.getInstance().logSvgaError(AppPrefs.getYmUserId()
                                , activityWeakReference.get().getClass().getSimpleName(), true, url);
                    }
                });
    }

    /**
     * Opens the file and parses it with decodeFromInputStream(). If the file cannot be opened, the method returns with
     * no callback. If isAnimating() is true, stopAnimation() is called on the view before parsing. Parse errors are
     * logged and sent to StatisticLogger with false, but parseError is not called.
     */
    public static void playSvgaAnim(String svgaUrl, String pageClassName, File file, SVGAImageView svgaImageView, ParseSuccessListener parseSuccessListener) {
        // Unlike the download method, a null file or view returns quietly here without touching
        // the listener.
        if (file == null || svgaImageView == null) {
            return;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        }
        // When the file cannot be opened, the catch above leaves the stream null, and this check
        // turns that into a silent return.
        if (fileInputStream == null) {
            return;
        }
        // Stopping the current animation first lets a new file replace one that is still playing,
        // whereas both playSvga overloads refuse while the view is animating.
        if (svgaImageView.isAnimating()) {
            svgaImageView.stopAnimation();
        }
        // The parser may finish later, so the view is held weakly and rechecked in onComplete
        // before setVideoItem and startAnimation.
        WeakReference<SVGAImageView> svgaImageViewWeakReference = new WeakReference<>(svgaImageView);
        SVGAParser svgaParser = new SVGAParser(svgaImageView.getContext());
        try {
            svgaParser.decodeFromInputStream(fileInputStream, file.getName(), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            if (null == svgaImageViewWeakReference || null == svgaImageViewWeakReference.get()) {
                                return;
                            }
                            svgaImageViewWeakReference.get().setVideoItem(svgaVideoEntity);
                            svgaImageViewWeakReference.get().startAnimation();
                            if (null != parseSuccessListener) {
                                parseSuccessListener.parseSuccess();
                            }
                        }

                        @Override
                        public void onError() {
                            Logger.logError("SvgaPlayHelper", "svgaParser====onError: ");
                            StatisticLogger.getInstance().logSvgaError(AppPrefs.getYmUserId(), pageClassName, false, svgaUrl);
                        }
                    }
                    , true);
        } catch (Exception e) {
            // Exceptions thrown by the decode call itself are logged and counted the same way as
            // parse errors reported through onError.
            Logger.logError("SvgaPlayHelper", "svgaParser====onError: " + e.toString());
            StatisticLogger.getInstance().logSvgaError(AppPrefs.getYmUserId(), pageClassName, false, svgaUrl);
        }
    }

    /**
     * Reads an integer type query parameter from svgaUrl: 1 selects CENTER_CROP, and any other
     * value, including a missing, empty or non-numeric one, selects FIT_CENTER. For example, with
     * type=1 the image is cropped; with type=abc, parseInt throws, the catch leaves scaleType at
     * 0, and FIT_CENTER is used.
     */
    public static void setSvgaScaleType(String svgaUrl, SVGAImageView svgaImageView) {
        if (null == svgaImageView) {
            return;
        }
        int scaleType = 0;
        try {
            Uri uri = Uri.parse(svgaUrl);
            if (null != uri) {
                String typeStr = uri.getQueryParameter("type");
                if (!TextUtils.isEmpty(typeStr)) {
                    scaleType = Integer.parseInt(typeStr);
                }
            }
        } catch (Exception e) {
        }
        // Copied into a final local because the anonymous Runnable can only capture effectively
        // final variables, and scaleType is reassigned above.
        final int finalScaleType = scaleType;

        // Posting queues the change on the view's UI thread, so the method can be called from a
        // thread that is not the UI thread.
        svgaImageView.post(new Runnable() {
            @Override
            public void run() {
                if (finalScaleType == 1) {
                    svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    svgaImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }
        });

    }


    /**
     * parseError fires for download failures and for asset parse errors in the listener overload
     * of playSvga, but not for parse errors inside playSvgaAnim.
     */
    public interface ParseSuccessListener {
        void parseSuccess();

        void parseError();
    }
}
