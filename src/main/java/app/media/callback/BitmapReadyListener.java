package app.media.callback;

import android.graphics.Bitmap;

/**
 * 用于返回位图
 */
public interface BitmapReadyListener {
    /**
     * 位图加载完毕后回调
     *
     * @param bitmap 返回图
     */
    void onBitmapReady(Bitmap bitmap);
}
