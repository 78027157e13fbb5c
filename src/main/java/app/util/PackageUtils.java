/*
 * Static helpers for package and process queries. Many read the context from ActivityTracker, so
 * ActivityTracker.init must have run; others take an explicit Context. Installation checks either
 * scan getInstalledPackages for an exact name, or call getPackageInfo and treat
 * NameNotFoundException as absent. Version helpers read the app's own PackageInfo, and
 * isOlderVersion compares dotted version strings field by field.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 用于与包管理相关的各种工具方法集合
 * 
 */
public class PackageUtils {
    /**
     * 检测应用程序是否在前台。
     *
     * @return true 在前台，false 在背后
     */
    public static boolean isAppInForeground() {
        // getAppContext throws NullPointerException here if init has not run.
        ActivityManager am = (ActivityManager)ActivityTracker.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = am != null ? am.getRunningAppProcesses() : null;
        if (procList == null || procList.size() == 0) return false;
        for (ActivityManager.RunningAppProcessInfo ai : procList) {
            // Only the first foreground process decides. It gives true when its name equals the
            // package name, so a process name other than the bare package name gives false.
            if (ai.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return ai.processName.equals(ActivityTracker.getAppContext().getPackageName());
            }
        }
        return false;
    }

    /**
     * 检测是否有其他的应用程序处于前台。
     *
     */
    public static boolean isOtherAppOnTop() {
        ActivityManager am = (ActivityManager)ActivityTracker.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = am != null ? am.getRunningTasks(1) : null;
        if (tasksInfo == null || tasksInfo.isEmpty()) return false;
        // getRunningTasks(1) returns at most the top task, and its top activity's package is
        // compared with this app's.
        String topAppPackageName = tasksInfo.get(0).topActivity.getPackageName();
        return !topAppPackageName.equals(ActivityTracker.getAppContext().getPackageName());
    }

    /**
     * 检测当前应用程序是否安装
     * @param packageName 包名
     * @return {@code true}
     *         <ul>
     *         <li>如果包名不存在 return false</li>
     *         <li>如果包名存在 return true</li>
     *         </ul>
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // The list scan comes first, and a miss falls back to a direct getPackageInfo lookup.
        if (isPackageInstalledInList(context, packageName))
            return true;
        else return isPackageInstalled(context, packageName);
    }

    /**
     *
     * 是否为空白字符串
     *
     * @param str 若str为空或者str.trim()的长度为0，则返回true
     * @return 是否为空白字符串
     */
    public static boolean isBlank(String str) {
        int strLen;
        // For example, null, "" and " \t" are blank, while " a" is not.
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否安装香QQ客户端
     * @param mContext 上下文
     * @return true 安装
     */
    public static boolean isQQInstalled(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String name = packages.get(i).packageName;
                // Exact match against a fixed package name; no match, or a null list, gives false.
                if (name.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 返回当前程序版本号
     * @return 版本代号
     */
    public static int getAppVersionCode() {
        PackageInfo packageInfo = getAppPackageInfo();
        // getAppPackageInfo returns null when the lookup fails, and reading versionCode then
        // throws NullPointerException; the same holds for versionName below.
        return packageInfo.versionCode;
    }

    /**
     * 返回当前程序版本名称
     *
     * @return 版本名称
     */
    public static String getAppVersionName() {
        PackageInfo packageInfo = getAppPackageInfo();
        return packageInfo.versionName;
    }

    /**
     * Same result as getAppVersionCode.
     */
    public static int getVersionCode() {
        return getAppVersionCode();
    }

    public static String getVersionName() {
        return getAppVersionName();
    }

    /**
     * 返回当前程序版本信息
     *
     * @return 当前程序版本信息
     */
    public static PackageInfo getAppPackageInfo() {
        PackageInfo pi = null;
        try {
            PackageManager pm = ActivityTracker.getAppContext().getPackageManager();
            // Any exception is printed and null is returned. This includes the
            // NullPointerException that getAppContext throws before init, since the call sits
            // inside the try.
            pi = pm.getPackageInfo(ActivityTracker.getAppContext().getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * 通过包名获取当前系统已安装的程序版本号
     * @param packageName 包名
     * @return 版本号
     */
    public static int getVersionCode(String packageName) {
        // A blank name and an unknown package both give -1. getApplication still throws before
        // init, because only NameNotFoundException is caught.
        if (isBlank(packageName)) return -1;
        try {
            PackageInfo pi = ActivityTracker.getApplication().getPackageManager()
                    .getPackageInfo(packageName, 0);
            return (pi != null ? pi.versionCode : -1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 是否安装微信
     * @param context 上下文
     * @return true 安装
     */
    public static boolean isWeChatInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String name = packages.get(i).packageName;
                if (name.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检测当前应用程序是否安装
     * @param context 上下文
     * @param packagename 包名
     * @return true 安装
     */
    public static boolean isPackageInstalled(Context context, final String packagename) {
        // A null context or name gives false. Otherwise the result rests only on whether
        // getPackageInfo throws NameNotFoundException.
        if (context == null || packagename == null) return false;
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packagename, PackageManager.GET_GIDS);
            return true;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            return false;
        }
    }

    /**
     * 获得当前应用程序名称
     * @return 当前应用程序名称
     */
    public static String getAppName() {
        return getAppName(ActivityTracker.getApplication().getPackageName());
    }

    /**
     * 通过包名获取当前系统已安装的程序名称
     * @param packageName 包名
     * @return 应用程序名称
     */
    public static String getAppName(String packageName) {
        // Blank or unknown names give null; otherwise the label is loaded through the
        // PackageManager.
        if (isBlank(packageName)) return null;
        try {
            PackageManager pm = ActivityTracker.getApplication().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return (pi != null ? pi.applicationInfo.loadLabel(pm).toString() : null);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 遍历手机里所有app是否安装该包
     * @param context 上下文
     * @param packageName 包名
     * @return true 安装
     */
    public static boolean isPackageInstalledInList(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String name = packages.get(i).packageName;
                // A null packageName never matches, because equals(null) is false.
                if (name.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 版本号比较
     * @param curnet 原版本号
     * @param server 新版版本号
     * @return false 一致或是新版本小于原版本
     */
    public static boolean isOlderVersion(String curnet,String server) {
        if (server == null || server.equals(""))
            return false;
        boolean flag = false;
        String[] localVersion = curnet.split("\\.");
        String[] netVersion = server.split("\\.");
        // Fields compare as integers up to the shorter length, and the first difference decides.
        // "1.2.3" against "1.10" is older (2 < 10), while "1.2" against "1.2.1" is not, since the
        // extra field is never read. A non-numeric field makes Integer.valueOf throw
        // NumberFormatException, and a null curnet throws on split.
        for(int i=0; i<localVersion.length && i<netVersion.length; i++){
            if (Integer.valueOf(localVersion[i]) < Integer.valueOf(netVersion[i])) {
                flag = true;
                break;
            } else if (Integer.valueOf(localVersion[i]) > Integer.valueOf(netVersion[i])) {
                break;
            }
        }
        return flag;
    }


    /**
     * 比较两个数的大小
     * @return true 第二个数比第一个数大
     */
    public static boolean isSecondGreater(int first, int second) {

        // Strict comparison: equal values give false.
        if(second>first)	return true;
        else return false;

    }

}
