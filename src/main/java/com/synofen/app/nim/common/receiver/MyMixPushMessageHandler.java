/*
 * Handles taps on vendor-channel push notifications by serializing the message map to JSON and
 * opening the splash screen with it under the "extras" key. Requests to clean vendor notifications
 * are declined.
 */
package com.synofen.app.nim.common.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.synofen.app.ui.activity.SplashActivity;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

import java.util.Map;

public class MyMixPushMessageHandler implements MixPushMessageHandler {
    /**
     * 通知栏被点击
     * @param context
     * @param message
     */
    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> message) {
        String json = JSON.toJSONString(message);
        // Without a serialized payload nothing is launched, and false is returned.
        if (TextUtils.isEmpty(json)){
            return false;
        }
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // Required because the context passed in need not be an activity, and starting an activity
        // from a non-activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extras", json);
        context.startActivity(intent);
        return true;
    }

    /**
     * 清理厂商通道通知
     * @param n
     */
    @Override
    public boolean cleanMixPushNotifications(int n) {
        // Always declines, so no vendor notifications are cleaned here.
        return false;
    }
}
