/*
 * Handles a tap on the manual button of the list's error view. In emergency mode it opens a chat
 * with the number stored under kefu through the mqqwpa URL scheme, or shows a toast when
 * PackageUtils.isQQInstalled reports no client. Otherwise a logged-in user starts ChatStarter and
 * a logged-out user is sent to LoginActivity. Contexts come from the observer, and activities
 * start through the observer's fragment.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.synofen.app.ui.activity.LoginActivity;

import app.ads.helper.ChatStarter;
import app.util.PackageUtils;
import app.util.SpUtils2;
import app.util.ToastUtils;

import user.session.AppPrefs;

class ServiceClickListener implements View.OnClickListener {
    private final VideoListObserver observer;

    ServiceClickListener(VideoListObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        if (AppPrefs.isEmergency()) {
            // 判断是否安装了QQ
            if (PackageUtils.isQQInstalled(observer.getQqCheckContext())) {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=";
                String qq = (String) SpUtils2.get("kefu", "");
                // A null or empty kefu value falls back to the fixed number below.
                if (qq == null || TextUtils.isEmpty(qq)) {
                    qq = "123456789";
                }
                url += qq;
                observer.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } else {
                // 未安装QQ
                ToastUtils.showTopToast(VideoListFragment.getActivityForToast(observer.fragment), "请先安装QQ客户端");
            }
        } else {
            if (AppPrefs.isUserLoggedIn()) {
                // 已登录
                ChatStarter.getInstance().startChat(observer.getShareContext());
            } else {
                // 未登录
                observer.fragment.startActivity(new Intent(observer.getLoginContext(), LoginActivity.class));
            }
        }
    }
}
