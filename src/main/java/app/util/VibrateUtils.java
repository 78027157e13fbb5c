/*
 * Static wrappers around the system Vibrator, which is obtained from
 * ActivityTracker.getApplication() and cached on first use. On API 23 and above, each action first
 * checks the VIBRATE permission and silently does nothing if it is not granted; below that level
 * the call goes straight to the Vibrator. Every action also returns early when no Vibrator service
 * is available. The last two methods add and detect a "vibrate=1" query flag on URLs.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

public class VibrateUtils {

    /**
     * Filled lazily by getVibrator and stays null until a lookup succeeds.
     */
    public static Vibrator vibrator;

    public VibrateUtils() {
        // Throws on construction, so the class can only be used through its static methods.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /** 单次震动，单位毫秒 */
    @SuppressLint("MissingPermission")
    public static void vibrate(long milliseconds) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A denied permission returns silently, so the caller gets no sign that nothing
            // vibrated.
            if (ActivityTracker.getApplication().checkSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                Vibrator vibrator = getVibrator();
                if(vibrator == null){
                    return;
                }
                vibrator.vibrate(milliseconds);
            }
        } else {
            Vibrator vibrator = getVibrator();
            if(vibrator == null){
                return;
            }
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * A null service result is not remembered; the field stays null and the next call asks the
     * system again.
     */
    public static Vibrator getVibrator() {
        if(vibrator == null){
            vibrator = (Vibrator) ActivityTracker.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }

    /**
     * 默认震动规则
     * pattern数组代表停止和震动的时间，其中第1个参数为等待指定时长后开启震动，
     * 震动时长为第2个参数,每个震动参数依次类推。
     * <p>
     * {@link Vibrator#vibrate(long[], int)}
     */
    @SuppressLint("MissingPermission")
    public static void vibrateDefault() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityTracker.getApplication().checkSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                // Waits 1000 ms, vibrates for 1500 ms, and because the repeat index is 0 loops
                // that cycle until cancelVibrate is called.
                long[] pattern = {1000, 1500}; // 停止 开启
                Vibrator vibrator = getVibrator();
                if(vibrator == null){
                    return;
                }
                vibrator.vibrate(pattern, 0);
            }
        } else {
            long[] pattern = {1000, 1500}; // 停止 开启
            Vibrator vibrator = getVibrator();
            if(vibrator == null){
                return;
            }
            vibrator.vibrate(pattern, 0);
        }
    }

    /** 震动500毫秒 */
    @SuppressLint("MissingPermission")
    public static void vibrateShort() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityTracker.getApplication().checkSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                Vibrator vibrator = getVibrator();
                if(vibrator == null){
                    return;
                }
                vibrator.vibrate(500);
            }
        } else {
            Vibrator vibrator = getVibrator();
            if(vibrator == null){
                return;
            }
            vibrator.vibrate(500);
        }
    }

    /**
     * 以指定模式震动
     * <p>pattern数组代表停止和震动的时间，其中第1个参数为等待指定时长后开启震动，
     * 震动时长为第2个参数,每个震动参数依次类推。</p>
     *
     * @param pattern 指定震动和暂停的时长
     * @param repeat  从pattern中该下标开始重复，-1 不重复
     * <p>
     * 如果希望它是无限循环，则将repeat设置>=0 最终表现是一直震动
     * </p>
     */
    @SuppressLint("MissingPermission")
    public static void vibratePattern(long[] pattern, int repeat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityTracker.getApplication().checkSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                Vibrator vibrator = getVibrator();
                if(vibrator == null){
                    return;
                }
                // repeat is an index into pattern: -1 plays it once and 0 loops the whole pattern.
                // With {0, 200, 300, 400} and repeat 2, the first full cycle plays, then it loops
                // from the 300 ms pause.
                vibrator.vibrate(pattern, repeat);
            }
        } else {
            Vibrator vibrator = getVibrator();
            if(vibrator == null){
                return;
            }
            vibrator.vibrate(pattern, repeat);
        }
    }

    /** 停止震动 */
    @SuppressLint("MissingPermission")
    public static void cancelVibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityTracker.getApplication().checkSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                Vibrator vibrator = getVibrator();
                if(vibrator == null){
                    return;
                }
                // Stops any current one-shot or repeating vibration, behind the same permission
                // gate as the other actions.
                vibrator.cancel();
            }
        } else {
            Vibrator vibrator = getVibrator();
            if(vibrator == null){
                return;
            }
            vibrator.cancel();
        }
    }

    /**
     * url后面拼接震动标志
     * ？vibrate=1
     */
    public static String appendVibrateParam(String url, int vibrate) {
        // Adds the flag only for a non-null url and vibrate == 1. "page" becomes "page?vibrate=1",
        // "page?a=2" becomes "page?a=2&vibrate=1", and any other vibrate value returns the url
        // unchanged.
        if(url != null && vibrate == 1) {
            if(url.contains("?")) {
                url = url + "&vibrate=" + vibrate;
            } else {
                url = url + "?vibrate=" + vibrate;
            }
        }
        return url;
    }

    /**
     * 判断url是否包含震动标志
     */
    public static boolean hasVibrateParam(String url) {
        // Returns true only when the first vibrate query value is exactly "1". A missing
        // parameter, any other value, or any exception while parsing all give false.
        boolean vibrate = false;
        try {
            Uri uri = Uri.parse(url);
            if(uri != null) {
                String param = uri.getQueryParameter("vibrate");
                if(param != null) {
                    vibrate = TextUtils.equals(param, "1");
                }
            }
        } catch(Exception e) {}
        return vibrate;
    }
}
