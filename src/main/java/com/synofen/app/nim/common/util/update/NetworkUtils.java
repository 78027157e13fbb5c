package com.synofen.app.nim.common.util.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * A null context counts as being on Wi-Fi. Type 1 is TYPE_WIFI. A connection that is still
     * connecting also counts.
     */
    public static boolean isNetworkUnderWifi(Context context) {
        if(context == null) {
            return true;
        } else {
            ConnectivityManager conMan = (ConnectivityManager)context.getSystemService("connectivity");
            NetworkInfo info = conMan.getNetworkInfo(1);
            return info != null && info.isConnectedOrConnecting();
        }
    }
    /**
     * Returns 1 on Wi-Fi and 2 otherwise. Unlike the boolean version, a null context gives 2.
     */
    public static int isNetworkUnderWifiInt(Context context) {
        if(context == null) {
            return 2;
        } else {
            ConnectivityManager conMan = (ConnectivityManager)context.getSystemService("connectivity");
            NetworkInfo info = conMan.getNetworkInfo(1);
            return info != null && info.isConnectedOrConnecting()?1:2;
        }
    }


    /**
     * True if mobile (type 0) or Wi-Fi (type 1) is connected or connecting. Other network types
     * are not checked, and a null context gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if(context == null) {
            return false;
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            NetworkInfo mobile = connectivityManager.getNetworkInfo(0);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(1);
            if((mobile == null || !mobile.isConnectedOrConnecting()) && (wifi == null || !wifi.isConnectedOrConnecting())) {
                return false;
            } else {
                return true;
            }
        }
    }
}
