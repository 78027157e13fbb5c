/*
 * Registers the app id from StorageConfig with the WeChat open SDK on every broadcast received,
 * without reading the intent.
 */
package com.synofen.app.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import user.session.StorageConfig;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        String wechat_appId = StorageConfig.wechatAppId;
        WXAPIFactory.createWXAPI(context, null).registerApp(wechat_appId);
    }
}
