/*
 * Holds one shared OkHttpClient, built when the class loads. getClient's double-checked lock
 * builds a new client only if the public field has been set to null.
 */
package com.synofen.app.nim.common;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    public static OkHttpClient okHttpClient = new OkHttpClient();

    public static OkHttpClient getClient(){
        if (okHttpClient == null) {
            // 加锁安全
            synchronized (OkHttpUtils.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient();
                }
            }
        }
        return okHttpClient;
    }

}
