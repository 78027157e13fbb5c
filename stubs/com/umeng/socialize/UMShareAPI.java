// Stand-in for Umeng Share (com.umeng.socialize) UMShareAPI: no QQ, WeChat or Weibo app and no
// Umeng server are here, so a sign-in request starts and then answers cancelled (on the main
// looper); the app keeps its own login (SMS) as the way in.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** The action code a user-info request reports with. */
    static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareConfig shareConfig;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onCancel(platform, ACTION_GET_PROFILE);
            }
        });
    }

    /** No platform app is ever started here, so no result comes back for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
