/*
 * Click handler for the manual-contact button on the video list error view. In emergency mode it
 * opens a QQ chat with the stored "kefu" id, or shows an install hint if QQ is missing. Otherwise
 * it starts the in-app chat for logged-in users and sends everyone else to LoginActivity.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import user.session.AppPrefs;

import app.util.PackageUtils;
import app.util.SpUtils2;
import app.util.ToastUtils;

import app.ads.helper.ChatStarter;

final class ContactClickListener implements View.OnClickListener {
    private final VideoListObserver observer;

    ContactClickListener(VideoListObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View view) {
        if (AppPrefs.isEmergency()) {
            if (PackageUtils.isQQInstalled(VideoListObserver.getQqContext(observer))) {
                // Falls back to a fixed id when the stored "kefu" value is null or empty.
                String id = (String) SpUtils2.get("kefu", "");
                if (id == null || TextUtils.isEmpty(id)) {
                    id = "123456789";
                }
                // The id becomes the uin parameter of the mqqwpa chat URI, which is opened with a
                // VIEW intent.
                String uri = "mqqwpa://im/chat?chat_type=wpa&uin=" + id;
                observer.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
            } else {
                ToastUtils.showTopToast(observer.activity, "请先安装QQ客户端");
            }
        } else if (AppPrefs.isUserLoggedIn()) {
            ChatStarter.getInstance().startChat(VideoListObserver.getVipContext(observer));
        } else {
            observer.activity.startActivity(new Intent(VideoListObserver.getLoginContext(observer), LoginActivity.class));
        }
    }
}
