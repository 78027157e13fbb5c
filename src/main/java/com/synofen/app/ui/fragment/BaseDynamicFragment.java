/*
 * Offers subclasses two ways to save media to a fixed folder under the external storage root. A
 * video is downloaded through DownloadManager. An image is loaded through Glide, scaled to screen
 * width, stamped with a bottom-centred watermark and written as PNG. Both paths show a
 * LoadingDialog first and dismiss every open one when a result arrives. They then ask the media
 * scanner to index the file and report the outcome in a toast. addWatermark is static and does the
 * composition on its own, so it needs no fragment.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.nim.common.util.update.DownloadError;

import app.download.DownloadCallback;
import app.download.DownloadManager;
import app.download.FileNameUtil;

import app.core.ImageLoader2;

import app.popup.LoadingDialog;

import com.bumptech.glide.request.RequestListener;

import app.util.ActivityTracker;
import app.util.DeviceUtils;
import app.util.ImageUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import com.bumptech.glide.request.target.Target;

import java.io.File;

public abstract class BaseDynamicFragment extends BaseFragment {

    /**
     * The grid column count comes from a device-wide helper; being public and non-final, a
     * subclass may override it.
     */
    public int getContentSpan() {
        return DeviceUtils.getSpanCount();
    }

    /**
     * 下载视频到本地
     */
    private void downloadVideo(final View view, String src) {
        LoadingDialog.show(getContext(), true);
        // The file name is derived from the URL by FileNameUtil, with .mp4 appended.
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "youmi_dynamic";
        DownloadManager.getInstance().download(MApplication.getInstance(), src, path, FileNameUtil.getFileName(src) + ".mp4", new DownloadCallback() {
            @Override
            public void onLoading(String url, long total, long current) {
            }

            @Override
            public void onSuccess(String url, final String filePath) {
                LoadingDialog.dismissAll();
                Uri uri = Uri.fromFile(new File(filePath));
                // The scan broadcast makes the media provider index the new file so gallery apps
                // can list it.
                MApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                // View.post runs the toast on the view's UI thread, whatever thread delivered the
                // callback.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showTopToast(getActivity(), "视频已保存至" + filePath);
                    }
                });
            }

            @Override
            public void onFileExist(String url, File file) {
                // A file that already exists is handled like a fresh download: it is rescanned and
                // its path is reported.
                LoadingDialog.dismissAll();
                Uri uri = Uri.fromFile(file);
                MApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showTopToast(getActivity(), "视频已保存至" + file.getAbsolutePath());
                    }
                });
            }

            @Override
            public void onFailure(String url, DownloadError error) {
                // Failure only closes the dialog and shows a retry toast.
                LoadingDialog.dismissAll();
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showTopToast(getActivity(), "保存失败，请重试");
                    }
                });
            }
        });
    }

    /**
     * 下载图片，加水印后保存到本地
     */
    private void loadAndSaveImage(final View iv, String picUrl) {
        LoadingDialog.show(getContext(), true);
        // submit() starts the load without a view target, so in this code the listener is the only
        // consumer of the loaded drawable.
        ImageLoader2.getRequestManager(getContext()).load(picUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                LoadingDialog.dismissAll();
                // Returning false leaves Glide's own failure handling in place.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                LoadingDialog.dismissAll();
                // If the resource is not a BitmapDrawable, the cast throws ClassCastException. The
                // catch reports the failure with a toast.
                if (resource != null) {
                    try {
                        Bitmap res = ((BitmapDrawable) resource).getBitmap();
                        saveWatermarkedBitmap(res);
                    } catch (Exception e) {
                        ToastUtils.showTopToast(getActivity(), "保存失败，请重试");
                    }
                }
                // Returning false lets Glide pass the resource on to its target as usual after the
                // save.
                return false;
            }
        }).dontAnimate().submit();

    }

    private void saveWatermarkedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "youmi_dynamic";
        // The name is the current time in milliseconds, so repeated saves of the same picture
        // normally create separate files.
        String fileName = path + File.separator + System.currentTimeMillis() + ".png";
        // The watermark is decoded from a drawable resource on every call; decodeResource yields
        // null when it cannot decode it.
        Bitmap waterMaskImage = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.water_mask);
        if (bitmap != null && waterMaskImage != null) {
            Bitmap bitmapWithMark = addWatermark(bitmap, waterMaskImage);
            ImageUtils.saveBitmap(bitmapWithMark, fileName, Bitmap.CompressFormat.PNG);
        }
        Uri uri = Uri.fromFile(new File(fileName));
        // The toast that follows names the folder, not the full file path.
        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        ToastUtils.showTopToast(getActivity(), "图片已保存至" + path);
    }

    /**
     * 图片加水印
     *
     * @param src  背景图片
     * @param waterMask 水印图片
     */
    public static Bitmap addWatermark(Bitmap src, Bitmap waterMask) {
        // Scales src so its width matches the screen width. The aspect ratio is kept because
        // scaleH works out to the same factor as scaleW. Example: a 540x960 source on a
        // 1080-pixel-wide screen gives scaleW = 2.0 and scaleH = 1920 / 960 = 2.0, so resizeBmp is
        // 1080x1920.
        int w = src.getWidth();
        int h = src.getHeight();
        float screenW = ScreenUtils.getScreenWidth(ActivityTracker.getAppContext());
        float scaleW = screenW / w;
        float scaleH = (h * scaleW) / h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);

        // The watermark keeps its own size; the identity matrix applies no scaling.
        Bitmap resizeWaterMask = Bitmap.createBitmap(waterMask, 0, 0, waterMask.getWidth(), waterMask.getHeight(), new Matrix(), true);
        int ww = resizeWaterMask.getWidth();
        int wh = resizeWaterMask.getHeight();
        //创建一个bitmap
        Bitmap newb = Bitmap.createBitmap(resizeBmp.getWidth(), resizeBmp.getHeight(), //创建一个新的和SRC长度宽度一样的位图
                Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        //draw src into
        cv.drawBitmap(resizeBmp, 0, 0, null);//在 0，0坐标开始画入src
        //draw watermark into
        cv.drawBitmap(resizeWaterMask, resizeBmp.getWidth() / 2 - ww / 2, resizeBmp.getHeight() - wh - 20, null);//在src的底部居中画入水印
        //save all clip
        cv.save(Canvas.ALL_SAVE_FLAG);//保存
        cv.restore();
        return newb;
    }
}
