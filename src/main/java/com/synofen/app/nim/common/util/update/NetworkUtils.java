/*
 * Reports connectivity state through the platform ConnectivityManager and TelephonyManager. The
 * context-free methods use the application context from ActivityTracker, and a reachability probe
 * targets the host of the current API base URL.
 */
package com.synofen.app.nim.common.util.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.net.InetAddress;

import app.network.ServiceFactory;
import app.util.ActivityTracker;

public class NetworkUtils {

    /**
     * Network type 1 is ConnectivityManager.TYPE_WIFI; a null context is treated as being on
     * Wi-Fi.
     */
    public static boolean isNetworkUnderWifi(Context context) {
        if(context == null) {
            return true;
        } else {
            ConnectivityManager conMan = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conMan.getNetworkInfo(1);
            return info != null && info.isConnectedOrConnecting();
        }
    }
    /**
     * Same check as an int: 1 for Wi-Fi connected or connecting, 2 otherwise, and a null context
     * gives 2.
     */
    public static int isNetworkUnderWifiInt(Context context) {
        if(context == null) {
            return 2;
        } else {
            ConnectivityManager conMan = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conMan.getNetworkInfo(1);
            return info != null && info.isConnectedOrConnecting()?1:2;
        }
    }


    /**
     * Type 0 is mobile and type 1 is Wi-Fi; the result is true when either is connected or
     * connecting, and false for a null context.
     */
    public static boolean isNetworkConnected(Context context) {
        if(context == null) {
            return false;
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobile = connectivityManager.getNetworkInfo(0);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(1);
            if((mobile == null || !mobile.isConnectedOrConnecting()) && (wifi == null || !wifi.isConnectedOrConnecting())) {
                return false;
            } else {
                return true;
            }
        }
    }

    /** The kinds of connection getNetworkType tells apart. */
    public enum NetworkType {
        NETWORK_WIFI, NETWORK_MOBILE, NETWORK_ETHERNET, NETWORK_UNKNOWN, NETWORK_NO
    }

    /** The kind of the active connection of the app's context; NETWORK_NO when there is none. */
    public static NetworkType getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) ActivityTracker.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or an unavailable one all give
        // NETWORK_NO.
        if (info == null || !info.isAvailable()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    public static boolean isConnected() {
        return isNetworkConnected(ActivityTracker.getAppContext());
    }

    /** Whether the host of the current API address answers within a second. */
    public static boolean isAvailableByPing() {
        try {
            // Any parse, lookup or probe exception gives false; isReachable waits at most 1000 ms.
            String host = Uri.parse(ServiceFactory.currentBaseUrl).getHost();
            return host != null && InetAddress.getByName(host).isReachable(1000);
        } catch (Exception e) {
            return false;
        }
    }

    /** The name of the SIM's carrier, "" when unknown. */
    public static String getCarrierOperator() {
        TelephonyManager tm = (TelephonyManager) ActivityTracker.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }
}
