/*
 * Saves media to external storage and reads media duration. The save paths write a bitmap as JPEG
 * or stream an OkHttp response body into a millisecond-named file, then broadcast a media-scan
 * request so the gallery picks the file up: a single-file scan on KitKat and later, a
 * whole-storage mount broadcast before that. The duration helpers open a MediaMetadataRetriever on
 * a Uri, parse its duration key and release it, falling back to 0 on any error.
 */
package app.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import user.session.StorageConfig;
import okhttp3.ResponseBody;

public class MediaUtils {

    public static void insertImageToGallery(Context context, Bitmap bitmap){
        // Hands the bitmap to the system MediaStore with a fixed title and a millisecond-timestamp
        // description; the value insertImage returns is discarded.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "mm131", System.currentTimeMillis()+"");
    }

    public static void saveBitmapToFile(Context context, Bitmap bitmap){
        File bitmapFolder = new File(Environment.getExternalStorageDirectory(),"MM131");
        // mkdir creates only the last directory level and its result is not checked; a failed
        // create surfaces as FileNotFoundException below.
        if(!bitmapFolder.exists()) bitmapFolder.mkdir();
        String fileName = System.currentTimeMillis()+".jpg";
        File bitmapFile = new File(bitmapFolder,fileName);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(bitmapFile);
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            //4.4及以上 使用SDK提供的媒体扫描服务，将一个文件插入到系统媒体提供者中,同时也扫描播放列表
            Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(bitmapFile);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        } else {
            //4.4以下，向系统发送广播，使用媒体扫描器扫描读取多媒体文件
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * 下载音频
     * */
    public static String downloadAudio(Context context, ResponseBody response){
        // The name comes from the millisecond clock; the returned path is rebuilt from
        // StorageConfig.audioDir and this name, so it matches the file written.
        String fileName = System.currentTimeMillis()+".mp3";
        try {
            File folder = new File(StorageConfig.audioDir);
            // Only the last directory level is created; if its parent is missing, opening the
            // output stream fails and the method returns an empty string.
            if (!folder.exists()) folder.mkdir();
            File audioFile = new File(folder, fileName);

            InputStream is = null;
            byte[] buf = new byte[4096];
            FileOutputStream fileOutputStream = null;
            try {
                // response.contentLength() runs before the body stream is taken from response.byteStream().
                response.contentLength();
                is = response.byteStream();
                fileOutputStream = new FileOutputStream(audioFile);
                int len;
                // Copies in 4 KB chunks until read returns -1 at the end of the body.
                while ((len = is.read(buf)) != -1){
                    fileOutputStream.write(buf, 0, len);
                }
                fileOutputStream.flush();
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                    //4.4及以上 使用SDK提供的媒体扫描服务，将一个文件插入到系统媒体提供者中,同时也扫描播放列表
                    Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(audioFile);
                    mediaScanIntent.setData(contentUri);
                    context.sendBroadcast(mediaScanIntent);
                } else {
                    //4.4以下，向系统发送广播，使用媒体扫描器扫描读取多媒体文件
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
                // The finally block closes both streams before this value leaves; an IOException
                // from a close replaces it, and the outer catch then returns an empty string.
                return StorageConfig.audioDir+ File.separator +fileName;
            } catch (IOException e) {
                // Any read or write failure gives an empty string, so callers test for that rather
                // than null. A partly written file is left in place.
                return "";
            } finally {
                if (is != null) is.close();
                if (null != fileOutputStream) fileOutputStream.close();
            }
        } catch (IOException e) {
            return "";
        }
    }
    /**
    * 下载图片
    * */
    public static boolean downloadImage(Context context, ResponseBody response){
        // Same flow as downloadAudio, but into the external MM131 folder with a .jpg name, and
        // success is reported as a boolean instead of a path.
        try {
            File bitmapFolder = new File(Environment.getExternalStorageDirectory(),"MM131");
            if(!bitmapFolder.exists()) bitmapFolder.mkdir();
            String fileName = System.currentTimeMillis()+".jpg";
            File imageFile = new File(bitmapFolder,fileName);

            InputStream is = null;
            byte[] buf = new byte[4096];
            FileOutputStream fileOutputStream = null;
            try {
                response.contentLength();
                is = response.byteStream();
                fileOutputStream = new FileOutputStream(imageFile);
                int len;
                while ((len = is.read(buf)) != -1){
                    fileOutputStream.write(buf, 0, len);
                }
                fileOutputStream.flush();
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                    //4.4及以上 使用SDK提供的媒体扫描服务，将一个文件插入到系统媒体提供者中,同时也扫描播放列表
                    Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(imageFile);
                    mediaScanIntent.setData(contentUri);
                    context.sendBroadcast(mediaScanIntent);
                } else {
                    //4.4以下，向系统发送广播，使用媒体扫描器扫描读取多媒体文件
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
                // As in downloadAudio, a failing close in finally turns this into false through
                // the outer catch.
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (is != null) is.close();
                if (null != fileOutputStream) fileOutputStream.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 根据视频的Uri返回时长
     */
    public static long getMediaDuration(Context context, Uri uri){
        MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
        try {
            mRetriever.setDataSource(context, uri);
            // extractMetadata gives the duration in milliseconds as text; a null or unparsable
            // value throws inside the try and yields 0, as does an unreadable Uri.
            return Long.valueOf(mRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e){
            Log.e("YOUMI","getMediaTimeException:=== "+e.toString());
            return 0;
        } finally {
            // Release runs on every path; its IOException is ignored so it cannot replace the
            // returned value.
            try { mRetriever.release(); } catch (IOException ignored) { }
        }
    }
    /**
     * 根据视频的Uri返回时长，单位：秒
     */
    public static int getMediaDurationSeconds(Context context, Uri uri){
        // Declared outside the try so finally can release it; the null check covers a constructor
        // failure.
        MediaMetadataRetriever mRetriever = null;
        try {
            mRetriever = new MediaMetadataRetriever();
            mRetriever.setDataSource(context, uri);
            // The duration is rounded to the nearest second: 2999 ms gives 3 s. A missing key
            // throws and returns 0.
            return Math.round(Long.valueOf(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))/1000f);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (mRetriever != null) {
                try { mRetriever.release(); } catch (IOException ignored) { }
            }
        }
    }
}
