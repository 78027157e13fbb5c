/*
 * Manages file downloads on a shared cached thread pool through a single instance held in a holder
 * class. It also keeps two indexes, MD5 to file path and MD5 to content type, that a background
 * thread loads from properties files in each subfolder of the download directory. download() does
 * its checks on a new thread that locks the manager and reports an existing file or a URL already
 * in progress to the listener. Otherwise startDown() files the URL under its group, registers a
 * DownloadThread in mLoadingUrl and submits it to the pool. removeLoadingUrl, stopLoad and
 * stopForGroup undo that registration, and saveProperties adds entries that the loader reads back
 * on the next start.
 */
package com.synofen.app.nim.common.util.update;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class FileDownLoadManager {


    public static final int MAC_THREAD = 20;

    /**
     * Pool that startDown submits DownloadThreads to; setThreadPool can replace it, and startDown
     * drops requests silently while it is null or shut down.
     */
    public ThreadPoolExecutor mThreadPool;

    /**
     * Computed once when the class loads, from the external storage root; saveProperties keeps
     * each package's index files in its own subfolder under this path.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + File.separator + "youmi_cache" + File.separator;
    /**
     * While false, download() queues its worker threads in mDownloadTreads instead of starting
     * them; both the constructor and the loader thread set it to true.
     */
    public boolean mIsInitDone = false;
    /**
     * Maps an MD5 key to the absolute file path read from md5.properties; deleteFile removes
     * entries from it.
     */
    public HashMap<String, String> mMD5Infos;

    /**
     * Both files sit in the same package folder and share MD5 keys: the first maps MD5 to file
     * path, the second maps MD5 to a file type.
     */
    public static final String PROTMD5_NAME = "md5.properties";
    public static final String PROTCONTENTTYPE_NAME = "contentType.properties";

    /**
     * Header line that Properties.store writes at the top of each rewritten index file.
     */
    public static final String PROPERTIES_SAVE_COMMENT = "Important files mistakenly deleted ！";

    private static final int BUFFER_SIZE_DEFAULT = 10240;

    /**
     * Buffer size, connect timeout and read timeout are process-wide static settings, changed only
     * through their static setters.
     */
    public static int mBufferSize = BUFFER_SIZE_DEFAULT;
    private static final int CONN_TIMEOUT_DEFAULT = 20000;
    public static int mConnTimeout = CONN_TIMEOUT_DEFAULT;
    private static final int READ_TIMEOUT_DEFAULT = 40000;
    public static int mReadTimeout = READ_TIMEOUT_DEFAULT;

    public HashMap<String, String> mTypeInfos;

    /**
     * Download threads created before initialisation finished; the loader thread starts them and
     * then sets this list to null.
     */
    public List<Thread> mDownloadTreads;

    /**
     * Group name to the URLs started under it; startDown appends, removeLoadingUrl prunes,
     * stopForGroup removes a whole group.
     */
    public HashMap<String, List<String>> mGroups;

    /**
     * URL to its running DownloadThread; while a URL is present, download() reports a repeat
     * instead of starting it again.
     */
    public Map<String, DownloadThread> mLoadingUrl = new HashMap<>();

    /**
     * The instance is built by class initialisation the first time getInstance touches this
     * holder, so only one is ever created.
     */
    public static class DownLoadManagerHoleder{
        public static FileDownLoadManager instance = new FileDownLoadManager();
    }

    private FileDownLoadManager() {
        // The pool and both maps exist before initDownloadInfo starts its thread, so that thread
        // can fill the maps straight away.
        mThreadPool = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        mMD5Infos = new HashMap<>();
        mTypeInfos = new HashMap<>();
        initDownloadInfo();
        mIsInitDone = true;
    }

    /**
     * 复制单个文件
     * @param newFile 复制后路径
     * @param oldFile 原文件路径
     */
    private File copyFile(File newFile, File oldFile) {
        // Creates the target and any missing parent folders when it is not yet a file, then
        // delegates the copy to FileUtils; an IOException is logged and gives null.
        try {// 如果文件不存在
            if (!newFile.isFile()) {
                if (newFile.getParentFile() != null && !newFile.getParentFile().exists()) {
                    newFile.getParentFile().mkdirs();
                }
                newFile.createNewFile();
            }
            return FileUtils.fileChannelCopy(oldFile, newFile);
        } catch (IOException e) {
            LoggerUtils.printStackTrace(e);
            LoggerUtils.errorLog("拷贝文件失败！");
        }
        return null;
    }

    public static int getBufferSize() {
        return mBufferSize;
    }

    public static int getConnTimeout() {
        return mConnTimeout;
    }

    public static String getDownloadPath() {
        return DOWNLOAD_PATH;
    }


    public static FileDownLoadManager getInstance() {
        return DownLoadManagerHoleder.instance;
    }


    public static int getReadTimeout() {
        return mReadTimeout;
    }


    /**
     * Scans each direct subfolder of DOWNLOAD_PATH on a background thread with loadProts; an
     * exception in one folder is logged and the scan goes on to the next.
     */
    private void initDownloadInfo() {
        new Thread() {
            @Override
            public void run() {
                File DownDir = new File(DOWNLOAD_PATH);
                if (DownDir.isDirectory()) {
                    File[] listFiles = DownDir.listFiles();
                    if (listFiles != null) {
                        for (int i = 0; i < listFiles.length; i++) {
                            if (listFiles[i].isDirectory()) {
                                try {
                                    loadProts(listFiles[i]);
                                } catch (Exception e) {
                                    LoggerUtils.printStackTrace(e);
                                    LoggerUtils.errorLog("加载已下载的MD5值失败!");
                                }
                            }
                        }
                    }
                }
                mIsInitDone = true;
                // Starts each queued download in the order it was queued, then clears the list and
                // sets it to null so those threads are never started twice.
                if (mDownloadTreads != null && mDownloadTreads.size() > 0) {
                    for (Thread thread : mDownloadTreads) {
                        thread.start();
                    }
                    mDownloadTreads.clear();
                    mDownloadTreads = null;
                }
            }
        }.start();

    }


    /**
     * 加载md5 和type的properties
     * @param DownDir
     * @throws FileNotFoundException
     * @throws IOException
     */
    private void loadProts(File DownDir) throws FileNotFoundException, IOException {
        // Reads a folder's index only when md5.properties is non-empty; otherwise a leftover
        // non-empty contentType.properties is deleted, since its keys have no paths.
        if (DownDir.isDirectory()) {
            File protMD5File = new File(DownDir, PROTMD5_NAME);
            File protContentTypeFile = new File(DownDir, PROTCONTENTTYPE_NAME);
            if (protMD5File.isFile() && protMD5File.length() > 0) {
                Properties typeProps = null;
                if (protContentTypeFile.isFile() && protContentTypeFile.length() > 0) {
                    typeProps = new Properties();
                    FileInputStream contentFis = new FileInputStream(protContentTypeFile);
                    try {
                        typeProps.load(contentFis);
                    } finally {
                        contentFis.close();
                    }
                }
                Properties md5Props = new Properties();
                FileInputStream md5Fis = new FileInputStream(protMD5File);
                try {
                    md5Props.load(md5Fis);
                } finally {
                    md5Fis.close();
                }
                // Each entry maps an MD5 to a file path. Entries whose file is missing or whose
                // key or value is empty are collected for removal. Example: a→/x/a.apk (exists)
                // and b→/x/gone (missing) gives a indexed and b removed from both files.
                Set<Map.Entry<Object, Object>> entrySet = md5Props.entrySet();
                List<String> deleteList = null;
                for (Map.Entry<Object, Object> entry : entrySet) {
                    File contentFile = new File((String) entry.getValue());
                    if (contentFile.isFile()) {
                        String md5 = (String) entry.getKey();
                        String absolutePath = (String) entry.getValue();
                        if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(absolutePath)) {
                            mMD5Infos.put(md5, absolutePath);
                            // When contentType.properties has no line for this MD5, getProperty
                            // returns null, and null is stored as the type.
                            if (typeProps != null)
                                mTypeInfos.put(md5, typeProps.getProperty(md5));
                        } else {
                            if (deleteList == null) {
                                deleteList = new ArrayList<>();
                            }
                            deleteList.add((String) entry.getKey());
                        }
                    } else {
                        if (deleteList == null) {
                            deleteList = new ArrayList<>();
                        }
                        deleteList.add((String) entry.getKey());
                    }

                }
                // Both files are rewritten only when some entry was dropped, so a folder with no
                // stale entries is left untouched on disk.
                if (deleteList != null) {
                    for (String key : deleteList) {
                        md5Props.remove(key);
                        if (typeProps != null) {
                            typeProps.remove(key);
                        }
                    }
                    FileOutputStream fos = new FileOutputStream(protMD5File);
                    try {
                        md5Props.store(fos, PROPERTIES_SAVE_COMMENT);
                    } finally {
                        fos.close();
                    }
                    if (typeProps != null) {
                        fos = new FileOutputStream(protContentTypeFile);
                        try {
                            typeProps.store(fos, PROPERTIES_SAVE_COMMENT);
                        } finally {
                            fos.close();
                        }
                    }
                }

            } else {
                if (protContentTypeFile.isFile() && protContentTypeFile.length() > 0) {
                    protContentTypeFile.delete();
                }
            }
        }
    }

    /**
     * 保存下载信息
     * @param context
     * @param fileName
     * @param md5
     */
    public static void saveProperties(Context context, String md5, String fileName, @FileTypeEnum.FileType String fileType) {
        // Read-modify-write of DOWNLOAD_PATH/<package>/md5.properties: all entries are loaded,
        // md5→fileName is set, and the whole set is stored back. loadProts later opens this value
        // as a file path.
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            String rootDir = DOWNLOAD_PATH + context.getPackageName();
            File rootFile = new File(rootDir);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            File propFile = new File(rootFile, PROTMD5_NAME);
            if (!propFile.isFile()) {
                propFile.createNewFile();
            }
            Properties md5Props = new Properties();
            fis = new FileInputStream(propFile);
            md5Props.load(fis);
            md5Props.setProperty(md5, fileName);
            // The output stream is opened only after load has finished, because opening a
            // FileOutputStream truncates the file and would erase the entries before they were
            // read.
            fos = new FileOutputStream(propFile);
            md5Props.store(fos, "Important files mistakenly deleted ！");
            IOUtils.closeStream(fis);
            IOUtils.closeStream(fos);
            // The type file is written only when fileType is non-empty; it uses the same
            // load-then-truncate order as the MD5 file.
            if (!TextUtils.isEmpty(fileType)) {
                File contentFile = new File(rootFile, PROTCONTENTTYPE_NAME);
                if (!contentFile.isFile()) {
                    contentFile.createNewFile();
                }
                Properties typeProps = new Properties();
                fis = new FileInputStream(contentFile);
                typeProps.load(fis);
                typeProps.setProperty(md5, fileType);
                fos = new FileOutputStream(contentFile);
                typeProps.store(fos, "Important files mistakenly deleted ！");
                IOUtils.closeStream(fos);
                IOUtils.closeStream(fis);
            }
        } catch (Exception e) {
            LoggerUtils.printStackTrace(e);
            LoggerUtils.errorLog("存储下载信息失败！");
        } finally {
            // Covers the exception path, where the streams opened before the failure were never
            // closed in the try block.
            if (fis != null) {
                IOUtils.closeStream(fis);
            }
            if (fos != null) {
                IOUtils.closeStream(fos);
            }
        }


    }

    public static void setBufferSize(int bufferSize) {
        mBufferSize = bufferSize;
    }

    public static void setConnTimeout(int connTimeout) {
        mConnTimeout = connTimeout;
    }

    public static void setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
    }

    /**
     * Returns without notifying the listener when the pool is missing or shut down. A typed
     * request appends its URL to that group's list, so the same URL requested twice appears twice
     * in the list.
     */
    private void startDown(Context context,
                           String url, String path, String fileName,
                           String type, boolean isHightPriority, DownloadListener listener, Map<String,String> header) {
        if (mThreadPool == null || mThreadPool.isShutdown()) {
            return;
        }
        if (!TextUtils.isEmpty(type)) {
            if (mGroups == null) {
                mGroups = new HashMap<>();
            }
            List<String> urls = mGroups.get(type);
            if (urls == null) {
                urls = new ArrayList<>();
            }
            urls.add(url);
            mGroups.put(type, urls);
        }
        DownloadThread downloadThread = new DownloadThread(context, url, path, fileName, isHightPriority, type, listener,
                header);
        // The URL is registered before the task is submitted, so any download() that runs after
        // this returns sees it as in progress.
        addLoadUrl(url, downloadThread);
        mThreadPool.submit(downloadThread);
    }

    public synchronized void addLoadUrl(String url, DownloadThread thread) {
        mLoadingUrl.put(url, thread);
    }
    /**
     * 通过md5删除文件
     * @param md5
     * @return 文件是否删除成功。
     */
    public boolean deleteFile(String md5) {
        // The index entry is removed first, so an unknown MD5, an empty map or an empty key gives
        // false. Only the file is deleted; the properties files on disk still list the MD5 until
        // loadProts drops it on a later load.
        if (mMD5Infos != null && mMD5Infos.size() > 0 && !TextUtils.isEmpty(md5)) {
            String path = mMD5Infos.remove(md5);
            if (path == null) {
                return false;
            }
            File file = new File(path);
            if (file.isFile()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * 下载文件
     * @param context
     * @param url
     * @param fileName
     * @param path 下载路径
     * @param type 下载分组
     * @param isHightPriority 是否强制下载，为 false 时已存在的文件直接回调成功
     * @param listener 下载监听
     */
    public void download(Context context, String url, String path, String fileName, boolean isHightPriority, String type, DownloadListener listener) {
        download(context, url, path, fileName, isHightPriority, type, listener, null);
    }

    /**
     * 下载文件
     * @param context
     * @param url
     * @param fileName
     * @param path 下载路径
     * @param type 下载分组
     * @param isHightPriority 是否强制下载，为 false 时已存在的文件直接回调成功
     * @param listener 下载监听
     */
    public void download(final Context context, final String url, final String path,
                         final String fileName, final boolean isHightPriority,
                         final String type, final DownloadListener listener, final Map<String, String> header) {
        // A null context fails at once on the caller's thread with CONTEXT_ERROR; every other
        // check runs later on the new thread.
        if (context != null) {
            // 如果没有初始化完成加入到线程管理队列中
            Thread thread = new Thread() {
                @Override
                public void run() {
                    synchronized (FileDownLoadManager.this) {
                        // 如果正在下载不重复下载。
                        if (mLoadingUrl != null && mLoadingUrl.containsKey(url)) {
                            LoggerUtils.errorLog("当前文件正在下载! url = " + url);
                            if (listener != null) {
                                String dir = path;
                                if (TextUtils.isEmpty(dir)) {
                                    dir = context.getFilesDir().getPath();
                                }
                                File file = fileName == null ? null : new File(dir, fileName);
                                if (file != null && file.exists() && file.isFile()) {
                                    if (listener != null) {
                                        listener.onSuccess(url, file.getAbsolutePath());
                                    }
                                } else {
                                    DownloadError downloadError = new DownloadError(DownloadError.ErrorType.REPEAT_DOWNLOAD);
                                    downloadError.setUrl(url);
                                    listener.onFailure(url, downloadError);
                                }
                            }
                        } else {
                            // When not forced, an existing file is reported as success and no
                            // download starts. This short-cut applies only when a file name and a
                            // listener are given; otherwise the file is downloaded again.
                            if (!isHightPriority && fileName != null) {
                                String dir = path;
                                if (TextUtils.isEmpty(dir)) {
                                    dir = context.getFilesDir().getPath();
                                }
                                File file = new File(dir, fileName);
                                if (file.exists() && file.isFile() && listener != null) {
                                    listener.onSuccess(url, file.getAbsolutePath());
                                    return;
                                }
                            }
                            startDown(context, url, path, fileName, type, isHightPriority, listener, header);
                        }

                    }

                }
            };
            // Runs the check thread now, or parks it until the loader thread starts it after
            // scanning.
            if (mIsInitDone) {// 如果已经初始化完成
                thread.start();
            } else {
                if (mDownloadTreads == null) {
                    mDownloadTreads = new ArrayList<>();
                }
                mDownloadTreads.add(thread);
            }

        } else {
            LoggerUtils.errorLog("context 不能为null");
            if (listener != null) {
                DownloadError downloadError = new DownloadError(DownloadError.ErrorType.CONTEXT_ERROR);
                downloadError.setUrl(url);
                listener.onFailure(url, downloadError);
            }
        }
    }

    /**
     * 下载文件
     * @param context
     * @param url
     * @param fileName
     * @param listener 下载监听
     */
    public void download(Context context, String url, String path, String fileName, DownloadListener listener) {
        // Not forced and not in a group, so a file that already exists is reported as a success
        // without downloading.
        download(context, url, path, fileName, false, null, listener);
    }

    /**
     * 根据分组下载
     * @param context
     * @param url 需要下载的url
     * @param type 分组名
     * @param listener 监听
     */
    public void downloadForGroup(Context context, String url, String type, DownloadListener listener) {
        // With no file name, the existing-file short-cut never applies, and a repeat request
        // always ends in REPEAT_DOWNLOAD.
        download(context, url, null, null, false, type, listener);
    }

    public ThreadPoolExecutor getThreadPool() {
        return mThreadPool;
    }

    public boolean isDownloading(String url) {
        // A null or empty URL counts as not downloading.
        if (!TextUtils.isEmpty(url))
        return mLoadingUrl.containsKey(url);
        return false;
    }

    /**
     * Drops the URL and prunes its group, removing the group once it is empty. Example: group g
     * holds [u1, u2]; removing u1 leaves [u2], and removing u2 deletes g.
     */
    public synchronized void removeLoadingUrl(String url, String groupName) {
        mLoadingUrl.remove(url);
        if (!TextUtils.isEmpty(groupName) && mGroups != null && mGroups.size() > 0) {
            List<String> groupUrls = mGroups.get(groupName);
            if (groupUrls != null && groupUrls.size() > 0) {
                groupUrls.remove(url);
                if (groupUrls.size() == 0) {
                    mGroups.remove(groupName);
                }
            } else {
                mGroups.remove(groupName);
            }
        }
    }

    public void setThreadPool(ThreadPoolExecutor threadPool) {
        mThreadPool = threadPool;
    }

    /**
     * The group is removed before its URLs are stopped. URLs that already finished are no longer
     * in mLoadingUrl, so stopLoad skips them.
     */
    public synchronized void stopForGroup(String type) {
        if (mGroups != null && mGroups.size() > 0) {
            List<String> urls = mGroups.remove(type);
            if (urls != null && urls.size() > 0) {
                for (String url : urls) {
                    stopLoad(url);
                }
            }
        }
    }

    /**
     * Unregisters the URL and asks its DownloadThread to stop; an unknown URL does nothing.
     */
    public synchronized void stopLoad(String url) {
        DownloadThread remove = mLoadingUrl.remove(url);
        if (remove != null) {
            remove.stopLoad();
        }
    }


}
