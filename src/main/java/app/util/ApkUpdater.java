/*
 * Downloads files over HTTP with resume and progress reporting, hands packages to the system
 * installer, and starts the app's download and upgrade services. downloadFile measures any partial
 * local file and requests the remaining bytes with a Range header. It streams the body, gunzipped
 * when the response says gzip, into the file in BUFFER_SIZE chunks, and reports percentages and
 * completion through ProgressListener. isApkDownloaded and isApkFile check for a finished file,
 * installApk opens it in the package installer, and the start methods only pack extras into
 * service intents.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.synofen.app.ui.service.AppSwitchUpgradeService;
import com.synofen.app.ui.service.AppUpgradeService;
import com.synofen.app.ui.service.DownloadAppService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class ApkUpdater {

    // Constants about Http
    public static final int CONNECT_TIMEOUT = 10000; // milliseconds
    /**
     * Applied as the socket read timeout, the longest wait for data once connected.
     */
    public static final int SOCKET_TIMEOUT = 40000; // milliseconds
    public static final int BUFFER_SIZE = 8192; // 8Kb;
    public static final String UPDATE_DIR = "/mmupdate";

    /**
     * Returns the bytes written in this call, not the file's full size. It throws when the server
     * answers with any status other than 200 or 206, and passes on I/O and HTTP exceptions after
     * the streams are closed.
     */
    public static long downloadFile(String downloadUrl, File localFile,boolean isContinue,
                                    ProgressListener listener) throws Exception {
        int startPoint = 0;
        long tmpLength = -1;
        // Without resume any existing file is removed, so the later non-append write starts from
        // empty.
        if (!isContinue) {
            if (localFile.exists() && localFile.isFile()) {
                localFile.delete();
            }
        }
        if (isContinue && localFile.exists()) {
            if (localFile.exists()) {
                FileInputStream in = null;
                try {
                    in = new FileInputStream(localFile);
                    // On a freshly opened file stream, available() gives the bytes left to read,
                    // which here is the existing length used as the resume offset.
                    startPoint = in.available();
                } catch (IOException e) {
                    throw e;
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            }
        }
        HttpGet get = new HttpGet(downloadUrl);
        // An offset of 0 sends no Range header, so an empty or missing file fetches the whole
        // resource.
        if (startPoint > 0) {
            get.addHeader("RANGE", "bytes=" + startPoint + "-");
        }
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters,
                CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIMEOUT);
        HttpClient client = new DefaultHttpClient(httpParameters);
        InputStream inputStream = null;
        FileOutputStream writer = null;
        try {
            // verify that the certificate matches the host name
            SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
            socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            HttpResponse response = client.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            // 206 is the partial-content answer to a Range request. Any other status leaves
            // tmpLength at -1, which triggers the exception after cleanup.
            if (statusCode == 200 || statusCode == 206) {
                inputStream = response.getEntity().getContent();
                // This is the length of this response body only, so on resume the percentage
                // covers the remaining bytes, not the whole file.
                long total = response.getEntity().getContentLength();
                Header contentEncoding = response
                        .getFirstHeader("Content-Encoding");
                if (contentEncoding != null
                        && contentEncoding.getValue()
                        .equalsIgnoreCase("gzip")) {
                    inputStream = new GZIPInputStream(inputStream);
                }

                tmpLength = 0;
                // Appends when resuming, so the new bytes follow those already on disk.
                writer = new FileOutputStream(localFile, isContinue);
                byte[] bytes = new byte[BUFFER_SIZE];
                int read = 0;
                int progress;
                int prevProgress = 0;
                while ((read = inputStream.read(bytes)) > 0) {
                    writer.write(bytes, 0, read);
                    writer.flush();
                    tmpLength += read;
                    if (listener != null) {
                        // calculate progress
                        progress = (int) (100 * tmpLength / (total));
                        /**
                         * notify download progress
                         */
                        if (progress >= prevProgress) {
                            // prevProgress rises by one per notification, so repeats are dropped
                            // once percentages move slower than chunks. With a total of
                            // 10,000,000, the first 8192-byte chunk gives 0 and is reported; the
                            // second also gives 0, which is now below 1 and skipped.
                            prevProgress++;
                            listener.onProgress(progress);
                        }
                    }
                }
                if (tmpLength < 0) {
                    tmpLength = 0;
                }
            }
        } finally {
            if (writer != null) {
                writer.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            // Runs whether or not the request succeeded, so streams and the connection are
            // released on the exception path too.
            client.getConnectionManager().shutdown();
        }
        // Still -1 only when the status check failed. A 200 or 206 response with an empty body
        // returns 0 and still calls onFinish.
        if (tmpLength < 0) {
            throw new Exception("Download file fail: " + downloadUrl);
        }
        else {
            if (listener != null) {
                listener.onFinish();
            }
            return tmpLength;
        }
    }

    /**
     * True only when external storage is mounted and a regular file named "v" plus versionName
     * exists in UPDATE_DIR under its root, for example mmupdate/v2.1 for "2.1".
     */
    public static boolean isApkDownloaded(String versionName) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File localDir = new File(Environment
                    .getExternalStorageDirectory().getPath()
                    + UPDATE_DIR);
            if (localDir.exists()) {
                File localFile = new File(localDir.getPath() + "/v" + versionName);
                if (localFile.exists() && localFile.isFile()) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void installApk(Context context, File localFile) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        // From Android 7.0 a file URI cannot be passed to another app, so the file is exposed
        // through FileProvider with a read grant. getUriForFile throws IllegalArgumentException
        // when the file lies outside the provider's configured paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context,"com.synofen.app.fileprovider",localFile);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(localFile), "application/vnd.android.package-archive");
        }
        // addFlags after setFlags keeps the read grant. NEW_TASK is needed to start an activity
        // from a non-Activity context.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }

    /**
     * @param pathFile pathFile名称
     * @return true 如果是有效的apk，否则为false
     */
    public static boolean isApkFile(Context ctx, String pathFile) {
        boolean result = false;
        try {
            // getPackageArchiveInfo returns null when the file cannot be parsed as a package. Both
            // that case and any exception leave the result false.
            PackageInfo info = ctx.getPackageManager().getPackageArchiveInfo(pathFile,
                    PackageManager.GET_ACTIVITIES);
            if (info != null) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 启动更新服务
     * @param context 上下文
     * @param url 下载链接
     * @param versionName 版本号
     */
    public static void startUpgradeService(Context context, String url, String versionName) {
        // The extra keys form the contract with the service, which must read the same names.
        Intent upgradeIntent = new Intent(context, AppUpgradeService.class);
        upgradeIntent.putExtra("mDownloadUrl", url);
        upgradeIntent.putExtra("versionName", versionName);
        context.startService(upgradeIntent);
    }

    /**
     * 启动下载服务
     * @param context
     * @param url 下载链接
     * @param appName 应用名称
     */
    public static void startDownloadService(Context context,String url, String appName) {
        Intent downloadIntent = new Intent(context, DownloadAppService.class);
        downloadIntent.putExtra("mDownloadUrl", url);
        downloadIntent.putExtra("appName", appName);
        context.startService(downloadIntent);
    }

    /**
     * 删除应用
     * @param context 上下文
     * @param packageName 包名
     */
    public static void uninstallApp(Context context,String packageName){
        // The "package:" scheme names the app to remove, and NEW_TASK lets a non-Activity context
        // open the uninstall screen.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动后台下载
     * @param context 上下文
     * @param url 下载链接
     * @param versionCode  版本号
     */
    public static void startSwitchUpgradeService(Context context, String url,
                                                 String versionCode) {
        // The versionCode argument travels under the key "versionName", the same key
        // startUpgradeService uses.
        Intent upgradeIntent = new Intent(context, AppSwitchUpgradeService.class);
        upgradeIntent.putExtra("mDownloadUrl", url);
        upgradeIntent.putExtra("versionName", versionCode);
        context.startService(upgradeIntent);
    }



    /**
     * Called by downloadFile: onProgress receives a whole-number percentage, and onFinish runs
     * once after a transfer that got a 200 or 206 answer.
     */
    public interface ProgressListener {

        void onProgress(int progress);

        void onFinish();
    }
}
