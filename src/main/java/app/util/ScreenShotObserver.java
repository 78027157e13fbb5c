package app.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Watches the media store for new screenshots: an image added within the last 10 seconds whose
 * path or name says screenshot (English or Chinese) is reported once to the listener.
 */
public class ScreenShotObserver {

    public static final String TYPE_SCREENSHOT = "screenshot";

    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏", "截图"};

    public interface ScreenShotListener {
        void onShot(String type);
    }

    private final Context context;
    private final ContentObserver observer;
    private ScreenShotListener listener;
    private String lastPath;

    private ScreenShotObserver(Context context) {
        this.context = context.getApplicationContext();
        this.observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatest(uri == null ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri);
            }
        };
    }

    public static ScreenShotObserver create(Context context) {
        return new ScreenShotObserver(context);
    }

    public void setListener(ScreenShotListener listener) {
        this.listener = listener;
    }

    public void start() {
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(observer);
    }

    private void checkLatest(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long addedSeconds = cursor.getLong(1);
            if (path == null || path.equals(lastPath)
                    || System.currentTimeMillis() / 1000 - addedSeconds > 10) {
                return;
            }
            String lower = path.toLowerCase(Locale.US);
            for (String keyword : KEYWORDS) {
                if (lower.contains(keyword)) {
                    lastPath = path;
                    if (listener != null) {
                        listener.onShot(TYPE_SCREENSHOT);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
