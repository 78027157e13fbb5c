/*
 * Application subclass that installs MultiDex, exposes itself as a static singleton and starts SDK
 * setup. It pins the font scale to 1.0 and keeps the init payload in memory and as JSON in
 * SpUtils.
 */
package com.synofen.app.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.multidex.MultiDex;

import com.google.gson.Gson;
import com.synofen.app.bean.response.InitResponse;
import com.synofen.app.utils.SdkInitializer;

import app.util.SpUtils;
import app.util.DeviceUtils;

public class MApplication extends Application {

    public static final String INIT_DATA_KEY = "initData";

    /**
     * Assigned only in onCreate, so getInstance() returns null before onCreate has run.
     */
    private static MApplication instance;

    private int cachedCode;
    private InitResponse initResponse;

    public static MApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes in secondary dex files can load on devices without
        // native multidex.
        MultiDex.install(this);
    }

    public int getCachedCode() {
        // Zero means not yet fetched. If getStatusBarHeight() itself returns 0, the lookup repeats
        // on every call.
        if (cachedCode == 0) {
            cachedCode = DeviceUtils.getStatusBarHeight();
        }
        return cachedCode;
    }

    public void saveInitResponse(InitResponse response) {
        initResponse = response;
        String json = new Gson().toJson(response);
        SpUtils.getInstance().putString(INIT_DATA_KEY, json);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //禁止app字体大小跟随手机系统字体大小调节
        if (res!=null && res.getConfiguration().fontScale != 1.0f){
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = 1.0f;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before SdkInitializer.init so that code it runs can already reach getInstance().
        instance = this;
        SdkInitializer.init(this);
    }
}
