/*
 * Sends log messages to Logcat under one fixed tag.
 */
package com.synofen.app.nim.common.util.update;

import android.util.Log;

//日志打印工具类
public class LoggerUtils {
    public LoggerUtils() {
    }

    public static final String sLogTag = "YR_QY";


    public static void infoLog(String msg) {
        printLog(msg, 4);
    }


    public static void printStackTrace(Exception e) {
        e.printStackTrace();
    }

    public static void debugLog(String msg) {
        printLog(msg, 3);
    }


    public static void verboseLog(String msg) {
        printLog(msg, 2);
    }


    public static void warnLog(String msg) {
        printLog(msg, 5);
    }
    public static void errorLog(String msg) {
        printLog(msg, 6);
    }
    /**
     * Levels follow android.util.Log, where 6 is ERROR. Only level 6 is printed, so info, debug,
     * verbose and warn messages are dropped.
     */
    public static void printLog(String msg, int level) {
        if (level == 6) {
            Log.e(sLogTag, msg);
        }
    }

}
