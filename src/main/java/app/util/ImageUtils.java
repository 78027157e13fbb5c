package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Sizing views to an image's aspect ratio, and saving bitmaps.
 */
public class ImageUtils {

    /**
     * Sets the view to the target width and the height that keeps width:height, e.g. 375x225 at
     * 1080 wide gives 1080x648; returns {width, height}. A zero width or height leaves the view as
     * it is and returns its current layout size.
     */
    public static int[] setViewByWidth(View view, int width, int height, int targetWidth) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (width <= 0 || height <= 0) {
            return params == null ? new int[]{0, 0} : new int[]{params.width, params.height};
        }
        int targetHeight = (int) ((long) targetWidth * height / width);
        if (params == null) {
            params = new ViewGroup.LayoutParams(targetWidth, targetHeight);
        } else {
            params.width = targetWidth;
            params.height = targetHeight;
        }
        view.setLayoutParams(params);
        return new int[]{targetWidth, targetHeight};
    }

    /**
     * Sets the view to the target height and the width that keeps width:height; returns
     * {width, height}.
     */
    public static int[] setViewByHeight(View view, int width, int height, int targetHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (width <= 0 || height <= 0) {
            return params == null ? new int[]{0, 0} : new int[]{params.width, params.height};
        }
        int targetWidth = (int) ((long) targetHeight * width / height);
        if (params == null) {
            params = new ViewGroup.LayoutParams(targetWidth, targetHeight);
        } else {
            params.width = targetWidth;
            params.height = targetHeight;
        }
        view.setLayoutParams(params);
        return new int[]{targetWidth, targetHeight};
    }

    /**
     * Sizes the view to the picture's own size read as dp.
     */
    public static void setupPicWindow(View view, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        }
        params.width = ScreenUtils.dp2px(width);
        params.height = ScreenUtils.dp2px(height);
        view.setLayoutParams(params);
    }

    /**
     * Full parent width, height from the content.
     */
    public static void setupFullWidth(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(params);
    }

    /**
     * Writes the bitmap to the path at full quality, creating missing folders; true when written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Re-encodes as JPEG, lowering the quality in steps of 10 until the data fits in maxMb
     * megabytes (1048576 bytes each) or the quality reaches 10.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxMb) {
        if (bitmap == null) {
            return null;
        }
        long limit = maxMb * 1048576L;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > limit && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Saves as JPEG under the app's cache folder with a time-stamped name; returns the path, or
     * null when it could not be written.
     */
    public static String saveToFile(Bitmap bitmap) {
        File dir = ActivityTracker.getAppContext().getExternalCacheDir();
        if (dir == null) {
            dir = ActivityTracker.getAppContext().getCacheDir();
        }
        String path = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        return saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG) ? path : null;
    }
}
