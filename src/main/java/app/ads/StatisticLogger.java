/*
 * Stores analytics events as JSON lines in dated text files on external storage and uploads those
 * files to a statistics service. Each file is deleted once the server replies with code 1. The log
 * methods build one line each and pass it to writeStatistic or writeRecord, which append it on a
 * fresh thread and count the writes. When 200 writes are reached, or a timer fires, a message to
 * the main-thread handler starts uploadAllStatisticLogs or uploadAllRecordLogs. The busy flags
 * make writers drop entries while today's file is being uploaded, and init must fill the static
 * fields first, since an empty token stops every bulk upload.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meltetec.statisticlib.net.ErrorException;
import com.meltetec.statisticlib.net.ToastObserver;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.net3.ApiClients;
import app.net3.LogApi;

import app.util.SpUtils;
import app.log.Logger;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class StatisticLogger {
    /**
     * Created lazily by getInstance; the static configuration fields are shared by every instance.
     */
    public static StatisticLogger instance = null;
    public static Context appContext;
    /**
     * Checked before every bulk upload; while it is empty, both the upload and its rescheduling
     * are skipped, so the periodic cycle stops until an upload is triggered again.
     */
    public static String token;
    public static String deviceId;
    public static String appId;
    public static String channel;
    public static String appVersion;
    public static String serverUrl;
    public static String projectName;
    //一个小时执行一次上传 单位: ms
    public static final int STAT_INTERVAL_MS = 60 * 60 * 1000;
    //五分钟执行一次上传 单位: ms
    public static final int RECORD_INTERVAL_MS = 5 * 60 * 1000;
    /**
     * Write count, persisted under statistic_num, at which writeStatistic resets the counter and
     * posts MSG_STAT_LIMIT for an immediate upload.
     */
    public final int maxStatisticCount = 200;
    /**
     * Write count, persisted under record_num, at which writeRecord resets the counter and posts
     * MSG_RECORD_LIMIT.
     */
    public final int maxRecordCount = 200;

    /**
     * The UPLOAD codes come from the periodic reschedule and the LIMIT codes from the write
     * counters; each pair leads to the same upload method.
     */
    public static final int MSG_STAT_UPLOAD = 0;
    public static final int MSG_STAT_LIMIT = 1;
    public static final int MSG_RECORD_UPLOAD = 2;
    public static final int MSG_RECORD_LIMIT = 3;
    //正在上传当天的统计文件,暂停写入
    public static boolean statisticBusy = false;
    //正在上传当天的记录文件,暂停写入
    public static boolean recordBusy = false;

    /**
     * Returns the value passed in, so a caller can set and test the flag in one expression.
     */
    public static boolean setStatisticBusy(boolean statisticBusy) {
        StatisticLogger.statisticBusy = statisticBusy;
        return statisticBusy;
    }

    public static boolean setRecordBusy(boolean recordBusy) {
        StatisticLogger.recordBusy = recordBusy;
        return recordBusy;
    }
    @SuppressLint("HandlerLeak")
    public static Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // MSG_STAT_UPLOAD falls through to MSG_STAT_LIMIT and MSG_RECORD_UPLOAD to
            // MSG_RECORD_LIMIT, so timer and limit triggers share one path.
            switch (msg.what) {
                case MSG_STAT_UPLOAD:
                    // 写入条数达到了设置的最大数量
                case MSG_STAT_LIMIT:
                    //上传日志
                    uploadAllStatisticLogs();
                    break;
                case MSG_RECORD_UPLOAD:
                    // 写入条数达到了设置的最大数量
                case MSG_RECORD_LIMIT:
                    //上传日志
                    uploadAllRecordLogs();
                    break;
            }
        }
    };

    public StatisticLogger() {

    }

    /**
     * 获取StatisticLogger实例
     */
    public static StatisticLogger getInstance() {
        // The inner test repeats the check under the class lock, so a caller that waited on the
        // lock does not create a second instance.
        if (instance == null) {
            synchronized (StatisticLogger.class) {
                if (instance == null) {
                    instance = new StatisticLogger();
                }
            }
        }
        return instance;
    }

    //**上传旧的统计数据
    public static void uploadOldStatisticLogs() {
        //如果token为空直接返回
        if (TextUtils.isEmpty(token)) {
            return;
        }
        try {
            File rootFolder = new File(Environment.getExternalStorageDirectory().getCanonicalPath() + "/mm_statistic/");
            List<String> allFiles = new ArrayList<>();
            collectFiles(rootFolder, allFiles);
            // Built from the same rootFolder string that collectFiles uses as its prefix, so the
            // equality test matches the exact path of today's file; that file is still being
            // written and is skipped here, and no timer is scheduled.
            String todayFile = rootFolder + File.separator + "statistic_" + getDateString() + ".txt";
            for (int i = 0; i < allFiles.size(); i++) {
                if (!allFiles.get(i).equals(todayFile)) {
                    uploadStatisticFile(allFiles.get(i));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传数据文件
     */
    public static void uploadAllStatisticLogs() {
        //如果token为空直接返回
        if (TextUtils.isEmpty(token)) {
            return;
        }
        //1、上传所有数据
        try {
            // Includes today's file, so uploadStatisticFile raises statisticBusy for it and new
            // entries are dropped until that upload answers.
            File rootFolder = new File(Environment.getExternalStorageDirectory().getCanonicalPath() + "/mm_statistic/");
            List<String> allFiles = new ArrayList<>();
            collectFiles(rootFolder, allFiles);
            for (int i = 0; i < allFiles.size(); i++) {
                uploadStatisticFile(allFiles.get(i));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        //2、定时重复上传逻辑
        if (handler != null) {
            // Removing any pending MSG_STAT_UPLOAD first keeps a single hourly timer even when
            // this runs early from MSG_STAT_LIMIT or init.
            handler.removeMessages(MSG_STAT_UPLOAD);
            // The requests above are asynchronous, so the timer is set as soon as they are issued,
            // not after they finish.
            handler.sendEmptyMessageDelayed(MSG_STAT_UPLOAD, STAT_INTERVAL_MS);
        }
    }

    //**上传记录日志
    public static void uploadAllRecordLogs() {
        //如果token为空直接返回
        if (TextUtils.isEmpty(token)) {
            return;
        }
        //1、上传所有数据
        try {
            // Same flow as uploadAllStatisticLogs, applied to the mm_record folder and repeated
            // every five minutes instead of hourly.
            File rootFolder = new File(Environment.getExternalStorageDirectory().getCanonicalPath() + "/mm_record/");
            List<String> allFiles = new ArrayList<>();
            collectFiles(rootFolder, allFiles);
            for (int i = 0; i < allFiles.size(); i++) {
                uploadRecordFile(allFiles.get(i));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        //2、定时重复上传逻辑
        if (handler != null) {
            handler.removeMessages(MSG_RECORD_UPLOAD);
            handler.sendEmptyMessageDelayed(MSG_RECORD_UPLOAD, RECORD_INTERVAL_MS);
        }
    }

    /**
     * Builds one JSON line by hand in a fixed key order, ending in CRLF so each event is its own
     * line; values are appended verbatim, so the line parses only when they hold no double quotes,
     * backslashes or line breaks.
     */
    public void logStay(int contactID, String pageUri, String eventID, String params) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"action\":\"stay\",");
        // atime is epoch milliseconds; uid is written unquoted as a number.
        sb.append("\"atime\":").append(System.currentTimeMillis()).append(",");
        sb.append("\"deviceid\":\"").append(deviceId).append("\",");
        sb.append("\"eventID\":\"").append(eventID).append("\",");
        sb.append("\"pageURI\":\"").append(pageUri).append("\",");
        sb.append("\"params\":\"").append(params).append("\",");
        sb.append("\"platform\":\"Android\",");
        sb.append("\"uid\":").append(contactID).append(",");
        sb.append("\"version\":\"").append(appVersion).append("\"");
        sb.append("}\r\n");
        writeStatistic(sb.toString());
    }

    /**
     * Delegates to getDateString, so writers and uploaders name today's file the same way.
     */
    public static String getDateSuffix() {
        return getDateString();
    }

    /**
     * Sends one file as a multipart form part named filename, with the full path as its file name,
     * and deletes the file only when the reply's code field is 1; any other code or a failure
     * leaves it for the next scan.
     */
    public static void uploadStatisticFile(String filePath) {
        try {
            File rootFolder = new File(Environment.getExternalStorageDirectory().getCanonicalPath() + "/mm_statistic/");
            final String todayFile = rootFolder + File.separator + "statistic_" + getDateString() + ".txt";
            // Today's file is matched by exact path; for it, statisticBusy is raised before the
            // request, so writeStatistic drops new entries until the reply or the failure clears
            // the flag.
            if (filePath.equals(todayFile)) {
                //正在上传当天文件,暂停写入
                setStatisticBusy(true);
            }
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            RequestBody attachRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("filename", filePath, attachRequestBody);
            // subscribeOn io sends the request off the calling thread, and observeOn mainThread
            // delivers the callbacks on the main thread, where the busy flag is reset.
            ApiClients.createStatService(LogApi.class).uploadStatisticLog(builder.build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ToastObserver<String>(appContext) {
                        @Override
                        public void onSuccess(String response) throws Exception {
                            // The flag is cleared before the code is checked, so writing resumes
                            // whether or not the server accepted the file.
                            if (filePath.equals(todayFile)) {
                                //上传结束,恢复写入
                                setStatisticBusy(false);
                            }
                            // optInt yields 0 when code is absent, which takes the failure branch;
                            // a reply that is not JSON throws from onSuccess.
                            int code = new JSONObject(response).optInt("code");
                            if (1 == code) {
                                //上传成功
                                Logger.log("UploadLog", "uploadStatisticLog onSuccess:");
                                // Deleting on success keeps later scans from sending the same
                                // entries again; the persisted write counter is not touched here.
                                file.delete();
                            } else {
                                //上传失败
                                Logger.log("UploadLog", "onError: uploadStatisticLog:" + code);
                            }
                        }

                        @Override
                        public void onFailure(ErrorException ex) {
                            // After the observer's own failure handling, only the busy flag is
                            // reset; the file stays for the next scan.
                            super.onFailure(ex);
                            if (filePath.equals(todayFile)) {
                                //上传结束,恢复写入
                                setStatisticBusy(false);
                            }
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化Logger
     */
    public static void init(Context context, String token, String deviceId, String appId, String channel, String appVersion, String serverUrl, String projectName) {
        // The fields are stored before the uploads below, because both uploads return at once
        // while token is empty.
        appContext = context;
        StatisticLogger.token = token;
        StatisticLogger.deviceId = deviceId;
        StatisticLogger.appId = appId;
        StatisticLogger.channel = channel;
        StatisticLogger.appVersion = appVersion;
        StatisticLogger.serverUrl = serverUrl;
        // When token is set, the two upload passes also schedule the hourly and five-minute
        // timers; they remove pending timers first, so calling init again replaces them rather
        // than adding more.
        StatisticLogger.projectName = projectName;
        //1、上传统计数据
        StatisticLogger.uploadAllStatisticLogs();
        //2、上传记录数据
        StatisticLogger.uploadAllRecordLogs();
    }

    /**
     * Same line layout as logStay with action APIResponse, appended to the statistic file.
     */
    public void logApiResponse(int contactID, String pageUri, String eventID, String params) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"action\":\"APIResponse\",");
        sb.append("\"atime\":").append(System.currentTimeMillis()).append(",");
        sb.append("\"deviceid\":\"").append(deviceId).append("\",");
        sb.append("\"eventID\":\"").append(eventID).append("\",");
        sb.append("\"pageURI\":\"").append(pageUri).append("\",");
        sb.append("\"params\":\"").append(params).append("\",");
        sb.append("\"platform\":\"Android\",");
        sb.append("\"uid\":").append(contactID).append(",");
        sb.append("\"version\":\"").append(appVersion).append("\"");
        sb.append("}\r\n");
        writeStatistic(sb.toString());
    }

    /**
     * Mirror of uploadStatisticFile for mm_record files: it uses recordBusy and sends through
     * uploadRecordLog.
     */
    public static void uploadRecordFile(final String filePath) {
        try {
            File rootFolder = new File(Environment.getExternalStorageDirectory().getCanonicalPath() + "/mm_record/");
            final String todayFile = rootFolder + File.separator + "record_" + getDateString() + ".txt";
            if (filePath.equals(todayFile)) {
                //正在上传当天文件,暂停写入
                setRecordBusy(true);
            }
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            RequestBody attachRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("filename", filePath, attachRequestBody);
            ApiClients.createStatService(LogApi.class).uploadRecordLog(builder.build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ToastObserver<String>(appContext) {
                        @Override
                        public void onSuccess(String response) throws Exception {
                            // Clearing recordBusy before the code check lets writeRecord resume
                            // whatever the server answered.
                            if (filePath.equals(todayFile)) {
                                //上传结束,恢复写入
                                setRecordBusy(false);
                            }
                            int code = new JSONObject(response).optInt("code");
                            if (1 == code) {
                                //上传成功
                                Logger.log("UploadLog", "uploadRecordLog onSuccess:");
                                file.delete();
                            } else {
                                //上传失败
                                Logger.log("UploadLog", "onError: uploadRecordLog:" + code);
                            }
                        }

                        @Override
                        public void onFailure(ErrorException ex) {
                            super.onFailure(ex);
                            if (filePath.equals(todayFile)) {
                                //上传结束,恢复写入
                                setRecordBusy(false);
                            }
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same line layout as logStay with action click, appended to the statistic file.
     */
    public void logClick(int contactID, String pageUri, String eventID, String params) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"action\":\"click\",");
        sb.append("\"atime\":").append(System.currentTimeMillis()).append(",");
        sb.append("\"deviceid\":\"").append(deviceId).append("\",");
        sb.append("\"eventID\":\"").append(eventID).append("\",");
        sb.append("\"pageURI\":\"").append(pageUri).append("\",");
        sb.append("\"params\":\"").append(params).append("\",");
        sb.append("\"platform\":\"Android\",");
        sb.append("\"uid\":").append(contactID).append(",");
        sb.append("\"version\":\"").append(appVersion).append("\"");
        sb.append("}\r\n");
        writeStatistic(sb.toString());
    }

    /**
     * The only event type passed to writeRecord, so it lands in mm_record and follows the
     * five-minute cycle.
     */
    public void logRecord(int contactID, String pageUri, String eventID, String params) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"action\":\"record\",");
        sb.append("\"atime\":").append(System.currentTimeMillis()).append(",");
        sb.append("\"deviceid\":\"").append(deviceId).append("\",");
        sb.append("\"eventID\":\"").append(eventID).append("\",");
        sb.append("\"pageURI\":\"").append(pageUri).append("\",");
        sb.append("\"params\":\"").append(params).append("\",");
        sb.append("\"platform\":\"Android\",");
        sb.append("\"uid\":").append(contactID).append(",");
        sb.append("\"version\":\"").append(appVersion).append("\"");
        sb.append("}\r\n");
        writeRecord(sb.toString());
    }

    /**
     * When statisticBusy is set, the entry is dropped rather than queued; otherwise each call
     * appends on its own new thread, so the caller never waits on disk.
     */
    private void writeStatistic(final String strLog) {
        //正在上传当天文件,当前数据不写入
        if (statisticBusy) {
            return;
        }
        //开线程写入文件
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Returns without writing when external storage is not mounted, and the entry
                    // is lost.
                    String state = Environment.getExternalStorageState();
                    if (!state.equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    File f = Environment.getExternalStorageDirectory();
                    File dir = new File(f + "/mm_statistic/");
                    if (!dir.exists()) dir.mkdirs();
                    // The name carries today's yyyyMMdd date, so each day starts a new file:
                    // statistic_ plus eight digits plus .txt.
                    File file = new File(f.getCanonicalPath() + "/mm_statistic/statistic_" + getDateSuffix() + ".txt");
                    RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                    // Seeking to the current length makes the rw open append instead of
                    // overwriting from offset 0.
                    randomAccessFile.seek(file.length());
                    // getBytes encodes with the platform default charset.
                    randomAccessFile.write(strLog.getBytes());
                    randomAccessFile.close();
                    // The counter is kept through SpUtils, so it continues across app restarts.
                    int count = SpUtils.getInstance().getInt("statistic_num", 0);
                    int writeCount = count + 1;
                    // Example: a stored 199 gives writeCount 200, which meets the limit, so the
                    // counter goes back to 0 and MSG_STAT_LIMIT asks the handler for an upload; a
                    // stored 5 just becomes 6.
                    if (writeCount >= maxStatisticCount) {
                        //先置为0，防止多次触发
                        SpUtils.getInstance().putInt("statistic_num", 0);
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_STAT_LIMIT);
                        }
                    } else {
                        SpUtils.getInstance().putInt("statistic_num", writeCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Replaces the token without starting an upload; the next upload trigger uses the new value.
     */
    public static void setToken(String token) {
        StatisticLogger.token = token;
    }

    /**
     * Mirror of writeStatistic for mm_record: guarded by recordBusy and counted under record_num
     * against maxRecordCount.
     */
    private void writeRecord(final String strLog) {
        //正在上传当天文件,当前数据不写入
        if (recordBusy) {
            return;
        }
        //开线程写入文件
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String state = Environment.getExternalStorageState();
                    if (!state.equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    File f = Environment.getExternalStorageDirectory();
                    File dir = new File(f + "/mm_record/");
                    if (!dir.exists()) dir.mkdirs();
                    File file = new File(f.getCanonicalPath() + "/mm_record/record_" + getDateSuffix() + ".txt");
                    RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                    randomAccessFile.seek(file.length());
                    randomAccessFile.write(strLog.getBytes());
                    randomAccessFile.close();
                    int count = SpUtils.getInstance().getInt("record_num", 0);
                    int writeCount = count + 1;
                    // Example: a stored 199 becomes 200, which meets the limit of 200, so the
                    // counter resets and MSG_RECORD_LIMIT is posted.
                    if (writeCount >= maxRecordCount) {
                        //先置为0，防止多次触发
                        SpUtils.getInstance().putInt("record_num", 0);
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_RECORD_LIMIT);
                        }
                    } else {
                        SpUtils.getInstance().putInt("record_num", writeCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //遍历日志文件
    public static void collectFiles(File folder, List<String> allFiles) {
        // A missing path or a plain file yields nothing; list() can still return null, which is
        // also treated as empty.
        if (!folder.exists() || !folder.isDirectory()) return;
        String[] files = folder.list();
        if (files == null) {
            return;
        }
        // Recurses into subfolders depth-first, so files at any depth below the root are uploaded
        // too.
        for (int i = 0; i < files.length; i++) {
            File file = new File(folder, files[i]);
            if (file.isFile()) {
                // The path is rebuilt from folder's string form, the same way todayFile is
                // composed, so the equality checks in the upload methods work.
                allFiles.add(folder + File.separator + file.getName());
            } else {
                collectFiles(file, allFiles);
            }
        }
    }

    /**
     * Same line layout as logStay with action APIFault, appended to the statistic file.
     */
    public void logApiFault(int contactID, String pageUri, String eventID, String params) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"action\":\"APIFault\",");
        sb.append("\"atime\":").append(System.currentTimeMillis()).append(",");
        sb.append("\"deviceid\":\"").append(deviceId).append("\",");
        sb.append("\"eventID\":\"").append(eventID).append("\",");
        sb.append("\"pageURI\":\"").append(pageUri).append("\",");
        sb.append("\"params\":\"").append(params).append("\",");
        sb.append("\"platform\":\"Android\",");
        sb.append("\"uid\":").append(contactID).append(",");
        sb.append("\"version\":\"").append(appVersion).append("\"");
        sb.append("}\r\n");
        writeStatistic(sb.toString());
    }

    /**
     * Formats the current time as yyyyMMdd in the default time zone, so files switch at local
     * midnight; a new formatter per call keeps SimpleDateFormat from being shared between writer
     * threads.
     */
    public static String getDateString() {
        String timeStr = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date date = new Date(System.currentTimeMillis());
            timeStr = sdf.format(date);
        } catch (Exception e) {
        }
        return timeStr;
    }

    /**
     * Picks one of two fixed eventID texts by downLoad: true gives the download-failure text and
     * false the parse-failure text; the action is written as playSvagError.
     */
    public void logSvgaError(int contactID, String pageUri, boolean downLoad, String params) {
        String eventID;
        if (downLoad) {
            eventID = "svga下载失败";
        } else {
            eventID = "svga解析失败";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"action\":\"playSvagError\",");
        sb.append("\"atime\":").append(System.currentTimeMillis()).append(",");
        sb.append("\"deviceid\":\"").append(deviceId).append("\",");
        sb.append("\"eventID\":\"").append(eventID).append("\",");
        sb.append("\"pageURI\":\"").append(pageUri).append("\",");
        sb.append("\"params\":\"").append(params).append("\",");
        sb.append("\"platform\":\"Android\",");
        sb.append("\"uid\":").append(contactID).append(",");
        sb.append("\"version\":\"").append(appVersion).append("\"");
        sb.append("}\r\n");
        writeStatistic(sb.toString());
    }

    /**
     * Same line layout as logStay with action APIConnect, appended to the statistic file.
     */
    public void logApiConnect(int contactID, String pageUri, String eventID, String params) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"action\":\"APIConnect\",");
        sb.append("\"atime\":").append(System.currentTimeMillis()).append(",");
        sb.append("\"deviceid\":\"").append(deviceId).append("\",");
        sb.append("\"eventID\":\"").append(eventID).append("\",");
        sb.append("\"pageURI\":\"").append(pageUri).append("\",");
        sb.append("\"params\":\"").append(params).append("\",");
        sb.append("\"platform\":\"Android\",");
        sb.append("\"uid\":").append(contactID).append(",");
        sb.append("\"version\":\"").append(appVersion).append("\"");
        sb.append("}\r\n");
        writeStatistic(sb.toString());
    }
}
