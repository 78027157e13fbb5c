/*
 * Downloads one URL to a local file over HTTP, with resume support. run() checks network and
 * external storage, probes the URL with a GET, and follows a single 301/302 by hand, passing on
 * its Set-Cookie value. It then checks the status and content length and compares the server
 * length with the bytes already on disk to choose one of three outcomes: report that the file
 * exists, resume, or delete the file and restart. The transfer itself is a DownLoadTask submitted
 * to the manager's thread pool, which shares mStartIndex, mEndIndex, mTargetFile and mResponseCode
 * with the probe. Every failure goes through toCallFailure, which may re-run the whole probe.
 */
package com.synofen.app.nim.common.util.update;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadThread implements Runnable {

    /**
     * Byte offset where the next write lands: set from the existing file's length before the task
     * starts, reset to 0 on a full 200 response, and advanced by each buffer written.
     */
    public long mStartIndex = 0;  // 已下载长度.
    /**
     * Server content length from the probe, used as the upper bound in the Range header and passed
     * to progress callbacks.
     */
    public long mEndIndex = 0;    // 总长度.
    /**
     * Volatile because stopLoad may be called from another thread while DownLoadTask reads this
     * after every buffer; callSuccess and callFailure also set it.
     */
    public volatile boolean mIsStop = false; // 是否 强制停下当前线程
    public boolean mForceDownload = false;
    public URL mUrl = null;       //  下载的文件路径
    public String mGroup;            //列表页类型
    public File mTargetFile;      //  目标文件
    public String mFilePath;      //文件目录
    public String mFileName;         //文件名
    public String mContentType;         //文件标识
    public DownloadListener mDownloadListener = null;  // 下载监听器
    /**
     * Starts at 0, so the first callProgress call always fires.
     */
    public long mLastCallTime; // 上次回调进度的时间
    public String mStrUrl;
    public Context mAppContext;
    /**
     * Count of SERVICE_ERROR retries already made; nothing resets it, so one instance retries at
     * most twice in its lifetime.
     */
    public int mRequestNum;
    /**
     * Last HTTP status seen by the probe or the task; toCallFailure copies it into the
     * DownloadError.
     */
    public int mResponseCode;
    public Map<String,String> header;

    public DownloadThread(Context context, String strUrl, String filePath,
                          String fileName, boolean forceDownload, String group, DownloadListener downloadListener, Map<String, String> header) {
        mForceDownload = forceDownload;
        mAppContext = context;
        mStrUrl = strUrl;
        mFilePath = filePath;
        mFileName = fileName;
        mGroup = group;
        mDownloadListener = downloadListener;
        this.header = header;
    }

    /**
     * Ends the download: raises the stop flag, removes the URL from the manager's loading registry
     * so it can be requested again, then notifies the listener.
     */
    private void callFailure(DownloadError error) {
        mIsStop = true;
        FileDownLoadManager.getInstance().removeLoadingUrl(mStrUrl, mGroup);
        if (mDownloadListener != null) {
            mDownloadListener.onFailure(mStrUrl, error);
        }
    }

    /**
     * Throttles progress to at most one callback per second. For example, with mLastCallTime at
     * 5000, a call at 5400 is dropped and one at 6001 fires. The final chunk may go unreported, so
     * completion is signalled only by onSuccess.
     */
    private void callProgress(long startIndex, long endIndex) {
        if (mDownloadListener != null) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLastCallTime > 1000) { // 间隔满1秒后 现在才回调进度
                mDownloadListener.onLoading(mStrUrl, startIndex, endIndex);
                mLastCallTime = currentTime;
            }
        }
    }

    private void callSuccess(String url, File targetFile) {
        mIsStop = true;
        FileDownLoadManager.getInstance().removeLoadingUrl(mStrUrl, mGroup);
        if (mDownloadListener != null) {
            mDownloadListener.onSuccess(url, targetFile.getAbsolutePath());
        }
    }

    private boolean existSDCard() {
        boolean existSDCard;
        existSDCard = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        return existSDCard;
    }

    /**
     * Free space equal to the needed size also counts as not enough, because the comparison is <=.
     */
    private boolean checkSDSizeIsEnough(long fileSize) {
        boolean isEnough = true;
        long freeSize = FileUtils.getSDFreeSize();
        if (freeSize <= fileSize) {
            isEnough = false;
        }
        return isEnough;
    }

    private String getFileName(String urlStr) {
        // 以URL的MD5作为文件名称.
        return Base64Utils.getStringMD5(urlStr);
    }

    /**
     * Fills in defaults first: the download path plus the package name as the directory, and the
     * URL's MD5 as the file name. An existing file is kept so its length can drive resume. With
     * mForceDownload set, it is renamed to a timestamp-suffixed name, deleted, and recreated
     * empty, so the later length check sees 0. Returns null when createNewFile reports false.
     */
    private File createFile() {
        if (TextUtils.isEmpty(mFilePath)) {
            mFilePath = FileDownLoadManager.getDownloadPath()
                    + mAppContext.getPackageName() + "/";
        }
        if (TextUtils.isEmpty(mFileName)) {
            mFileName = getFileName(mStrUrl);
        }
        File file = null;
        try {
            File filePath = new File(mFilePath);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            file = new File(mFilePath, mFileName);
            if (!file.exists()) {
                if (file.createNewFile()) {
                } else {
                    file = null;
                }
            } else {
                if (mForceDownload) {
                    File delteFile = new File(
                            file.getAbsolutePath() + System.currentTimeMillis());
                    file.renameTo(delteFile);
                    delteFile.delete();
                    file.createNewFile();
                }
            }
        } catch (IOException e) {
            LoggerUtils.printStackTrace(e);
            LoggerUtils.errorLog("create file failure");
        }
        return file;
    }

    /**
     * 将已下载的文件和properties的关系存起来。
     */
    private void recordDownloadInfo() {
        // The MD5 is computed on the calling thread; only the properties write runs on a new
        // thread, which captures the hash and mContentType.
        if (mTargetFile != null) {
            final String fileMD5Str = Base64Utils.getFileMD5(mTargetFile);
            if (mAppContext != null && !TextUtils.isEmpty(fileMD5Str)
                    && !TextUtils.isEmpty(mTargetFile.getAbsolutePath())) {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        FileDownLoadManager.saveProperties(mAppContext, fileMD5Str,
                                mTargetFile.getAbsolutePath(),mContentType);
                    }
                };
                thread.start();
            }
        }
    }

    private void startDownload() {
        // If the pool is missing or shut down, nothing is submitted and no listener callback is
        // made.
        ThreadPoolExecutor threadPool = FileDownLoadManager.getInstance()
                .getThreadPool();
        if (threadPool != null && !threadPool.isShutdown()) {
            DownLoadTask loadTask = new DownLoadTask();
            threadPool.submit(loadTask);
        }
    }

    /**
     * SERVICE_ERROR is retried after a 2-second sleep on the current thread by calling the outer
     * run() again, which repeats the whole probe and may submit a new task. With mRequestNum at 0
     * and then 1, two retries happen; the third SERVICE_ERROR reaches callFailure. Every other
     * error type fails at once.
     */
    private void toCallFailure(DownloadError.ErrorType errorType) {
        if (DownloadError.ErrorType.SERVICE_ERROR == errorType && mRequestNum < 2) {
            mRequestNum++;
            try {
                Thread.sleep(2000);
                run();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            DownloadError error = new DownloadError(errorType);
            error.setUrl(mStrUrl);
            error.setFile(mTargetFile);
            error.setResponseCode(mResponseCode);
            callFailure(error);
        }
    }

    @Override
    public void run() {
        // Preconditions are checked before any connection, and each one fails through
        // toCallFailure with its own error type.
        if (!NetworkUtils.isNetworkConnected(mAppContext)) {
            LoggerUtils.errorLog("current net work is not connect!");
            toCallFailure(DownloadError.ErrorType.NETWORK_ERROR);
            return;
        }

        // 检查sdcard
        if (!existSDCard()) {
            LoggerUtils.errorLog("SDCard unmounted!");
            toCallFailure(DownloadError.ErrorType.SDCARD_UNMOUNTED);
            return;
        }
        // An empty URL returns without any listener callback.
        if (TextUtils.isEmpty(mStrUrl)) {
            return;
        }
        try {
            mUrl = new URL(mStrUrl);
        } catch (MalformedURLException e1) {
            LoggerUtils.printStackTrace(e1);
            LoggerUtils.errorLog(mStrUrl + "url error!");
            toCallFailure(DownloadError.ErrorType.URL_ERROR);
            return;
        }
        HttpURLConnection connection = null;
        try {
            // 从0开始获取文件，包括文件的信息和长度.
            connection = (HttpURLConnection) mUrl.openConnection();
            connection.setRequestMethod("GET");//设置请求方法为GET
            // Automatic redirects are off so a 301/302 can be seen here, letting the Set-Cookie
            // value be forwarded to the new location. Only one hop is followed; a second redirect
            // status falls to the 2xx check below and becomes SERVICE_ERROR.
            connection.setInstanceFollowRedirects(false);
            connection.setReadTimeout(FileDownLoadManager.mReadTimeout);
            connection.setConnectTimeout(FileDownLoadManager.mConnTimeout);
            if (header != null && header.size() > 0) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    connection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // getContentType makes the connection, so the request properties added above must be
            // set before this line.
            mContentType = connection.getContentType();
            mResponseCode = connection.getResponseCode();
            LoggerUtils.debugLog("contentType = " + mContentType);
            LoggerUtils.debugLog("responseCode error  code = " + mResponseCode + "!");
            if (mResponseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                    mResponseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                String cookie = connection.getHeaderField("Set-Cookie");
                String location = connection.getHeaderField("Location");

                connection.disconnect();
                connection = (HttpURLConnection) new URL(location).openConnection();//设置属性。cookies可以共享。
                connection.setRequestMethod("GET");
                connection.setInstanceFollowRedirects(true);
                connection.setReadTimeout(FileDownLoadManager.mReadTimeout);
                connection.setConnectTimeout(FileDownLoadManager.mConnTimeout);
                // 设置cookie后就可以正常重定向了
                connection.addRequestProperty("Cookie", cookie);
                mContentType = connection.getContentType();
                mResponseCode = connection.getResponseCode();
                LoggerUtils.debugLog("contentType = " + mContentType);
                LoggerUtils.debugLog("responseCode error  code = " + mResponseCode + "!");
            }
        } catch (IOException e) {
            LoggerUtils.printStackTrace(e);
            LoggerUtils.errorLog("url.openConnection error!");
            if (connection != null) {
                connection.disconnect();
            }
            toCallFailure(DownloadError.ErrorType.URL_ERROR);
            return;
        }
        // Any status outside 200–299 counts as SERVICE_ERROR, so it gets the retry path.
        if (mResponseCode < 200 || mResponseCode >= 300) {
            connection.disconnect();
            toCallFailure(DownloadError.ErrorType.SERVICE_ERROR);
            return;
        }
        // 获取文件的长度.
        long contentLength = connection.getContentLength();
        if (contentLength <= 0) {
            connection.disconnect();
            LoggerUtils.errorLog("service's file is error!");
            toCallFailure(DownloadError.ErrorType.SERVICE_ERROR);
            return;
        }

        // 创建文件.
        File file = createFile();
        mTargetFile = file;
        if (file == null) {
            connection.disconnect();
            // 创建文件失败
            toCallFailure(DownloadError.ErrorType.CREATEFILE_ERROR);
            return;
        }

        // Resume decision example: server length 1000. A file of 400 bytes gives requestLength 600
        // and resumes at 400. A file of 1000 gives 0 and reports onFileExist. A file of 1200 gives
        // a negative value and triggers delete-and-restart.
        mStartIndex = file.length();
        // 剩余需要下载的长度
        long requestLength = contentLength - mStartIndex;
        if (requestLength == 0) {
            LoggerUtils.errorLog("download file is already exist!");
            connection.disconnect();
            FileDownLoadManager.getInstance().removeLoadingUrl(mStrUrl, mGroup);
            if (mDownloadListener != null) {
                mDownloadListener.onFileExist(mStrUrl, mTargetFile);
            }
            return;
        }
        // The probe connection is closed in every branch because DownLoadTask opens its own ranged
        // connection.
        if (requestLength > 0) {
            // 存在。接着断点之后下载。
            // 判断sd卡是否空间足够。已经下载的这部分写到文件，还没下载的= requestLength
            if (checkSDSizeIsEnough(requestLength)) {
                mEndIndex = contentLength;
                connection.disconnect();// 从startIndex位置开始下载
                startDownload();
            } else {
                connection.disconnect();
                LoggerUtils.errorLog("SdCard freeSize lack!");
                toCallFailure(DownloadError.ErrorType.FREESPACE_LACK);
            }
        } else {
            // 如果此时从服务器获取的文件长度 小于 文件的总长度
            // 删除重新下载。
            mTargetFile.delete();
            // The offsets are reset before startDownload so the task requests the whole file and
            // writes from byte 0.
            mStartIndex = 0;
            mEndIndex = contentLength;
            if (!mTargetFile.exists()) {
                connection.disconnect();
                // A stopLoad made during the probe is honoured here instead of starting a
                // transfer.
                if (!mIsStop) {
                    startDownload();
                } else {
                    LoggerUtils.errorLog("user stop load!");
                    toCallFailure(DownloadError.ErrorType.STOP_DOWNLOAD);
                }
            }
        }
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        mDownloadListener = downloadListener;
    }

    /**
     * Inner class that reads and updates the outer instance's fields; its private constructor
     * means only startDownload creates it, after mUrl, mTargetFile and both indexes are set.
     */
    public class DownLoadTask implements Runnable {

        private DownLoadTask() {
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                // The connection goes to the original mUrl again, so any redirect is resolved a
                // second time with the same one-hop, cookie-forwarding logic.
                conn = (HttpURLConnection) mUrl.openConnection();
                conn.setReadTimeout(FileDownLoadManager.mReadTimeout);
                conn.setConnectTimeout(FileDownLoadManager.mConnTimeout);
                if (header != null && header.size() > 0) {
                    for (Map.Entry<String, String> entry : header.entrySet()) {
                        conn.addRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                conn.setRequestMethod("GET");//设置请求方法为GET
                conn.setInstanceFollowRedirects(false);
                // 设置数据请求位置。
                conn.setRequestProperty("Range", "bytes=" + mStartIndex + "-" + mEndIndex);
                mResponseCode = conn.getResponseCode();

                if (mResponseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                        mResponseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    String cookie = conn.getHeaderField("Set-Cookie");
                    String location = conn.getHeaderField("Location");

                    conn.disconnect();
                    conn = (HttpURLConnection) new URL(location).openConnection();//设置属性。cookies可以共享。
                    conn.setRequestMethod("GET");
                    conn.setInstanceFollowRedirects(true);
                    conn.setReadTimeout(FileDownLoadManager.mReadTimeout);
                    conn.setConnectTimeout(FileDownLoadManager.mConnTimeout);
                    // 设置cookie后就可以正常重定向了
                    conn.addRequestProperty("Cookie", cookie);
                    // The Range header is set again because the new connection after the redirect
                    // carries none of the original request's properties.
                    conn.setRequestProperty("Range", "bytes=" + mStartIndex + "-" + mEndIndex);
                    mContentType = conn.getContentType();
                    mResponseCode = conn.getResponseCode();
                    LoggerUtils.debugLog("contentType = " + mContentType);
                    LoggerUtils.debugLog("responseCode error  code = " + mResponseCode + "!");
                }
            } catch (IOException e) {
                LoggerUtils.printStackTrace(e);
                LoggerUtils.debugLog("url.openConnection() error!");
                // 建立连接发生错误，返回result.
                toCallFailure(DownloadError.ErrorType.UNDEFINED_ERROR);
                return;
            }
            if (mResponseCode < 200 || mResponseCode >= 300) {
                // 返回错误码
                LoggerUtils.errorLog("responseCode error  code = " + mResponseCode + "!");
                conn.disconnect();
                toCallFailure(DownloadError.ErrorType.SERVICE_ERROR);
                return;
            }
            // A 200 means the server ignored Range and is sending the whole body, so writing
            // restarts at offset 0 to avoid appending a full copy after the partial data.
            if (mResponseCode == HttpURLConnection.HTTP_OK) {
                mStartIndex = 0;
            }
            RandomAccessFile raf = null;
            InputStream is = null;
            try {
                // 从本地开始下载位置。
                raf = new RandomAccessFile(mTargetFile, "rwd");
            } catch (FileNotFoundException e) {
                LoggerUtils.printStackTrace(e);
                LoggerUtils.debugLog("file not found error!");
                toCallFailure(DownloadError.ErrorType.CREATEFILE_ERROR);
                return;
            }
            try {
                // 从本地写文件开始的位置写.跟RandomAccessFile联合使用可以从指定位置写文件
                //当下载中遇到异常时，只要不改变已下载的文件长度就可以断点续传。
                raf.seek(mStartIndex);
                is = conn.getInputStream();
                byte[] buffer = new byte[FileDownLoadManager.mBufferSize];
                int size = 0;
                callProgress(mStartIndex, mEndIndex);
                // After each buffer the offset and progress are updated before the stop flag is
                // checked, so a stopped download leaves a file whose length matches mStartIndex.
                while ((size = is.read(buffer)) != -1) {
                    raf.write(buffer, 0, size);
                    mStartIndex += size;
                    callProgress(mStartIndex, mEndIndex);
                    if (mIsStop) {// 强制停止时。
                        raf.close();
                        is.close();
                        toCallFailure(DownloadError.ErrorType.STOP_DOWNLOAD);
                        return;
                    }
                }
            } catch (SocketException e) {
                IOUtils.closeStream(raf);
                IOUtils.closeStream(is);
                //связь отключена, также считается нажатием кнопки остановить загрузку
                toCallFailure(DownloadError.ErrorType.STOP_DOWNLOAD);
                return;
            } catch (IOException e) {
                LoggerUtils.printStackTrace(e);
                LoggerUtils.debugLog("raf.seek(startIndex) is error!");
                IOUtils.closeStream(raf);
                IOUtils.closeStream(is);
                if (NetworkUtils.isNetworkConnected(mAppContext)) {
                    toCallFailure(DownloadError.ErrorType.SERVICE_ERROR);
                } else {
                    toCallFailure(DownloadError.ErrorType.NETWORK_ERROR);
                }
                return;
            }
            LoggerUtils.debugLog("文件下载成功！");
            IOUtils.closeStream(raf);
            IOUtils.closeStream(is);
            // Reached only when the stream hits end-of-data without a stop or exception.
            callSuccess(mStrUrl, mTargetFile);// 本次下载完毕.
        }

    }

    /**
     * Only raises the flag; the transfer stops at the next buffer check in DownLoadTask, or at the
     * restart branch in run().
     */
    public void stopLoad() {
        mIsStop = true;
    }
}
