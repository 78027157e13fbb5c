/*
 * Handles the manual-contact button on the search error view. When AppPrefs.isEmergency() is set,
 * it opens a chat deep link to the support id stored under "kefu", using a built-in id when that
 * value is empty. If PackageUtils reports the client missing, it shows a toast asking to install
 * it instead. Otherwise it opens the login screen for a signed-out user and starts ChatStarter's
 * chat for a signed-in one.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.ads.helper.ChatStarter;
import user.session.AppPrefs;
import app.util.PackageUtils;
import app.util.SpUtils2;
import app.util.ToastUtils;

public class KefuClickListener implements View.OnClickListener {
    /**
     * The observer supplies both the context and the owning activity used to start screens and
     * show toasts.
     */
    public final CollectObserver observer;
    public KefuClickListener(CollectObserver observer) {
        this.observer = observer;
    }
    @Override
    public void onClick(View v) {
        if (AppPrefs.isEmergency()) {
            if (PackageUtils.isQQInstalled(CollectObserver.contextOf(observer))) {
                // 是否安装qq
                String kefu = (String) SpUtils2.get("kefu", "");
                if (kefu == null || TextUtils.isEmpty(kefu)) {
                    kefu = "1000000001";
                }
                String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + kefu;
                observer.searchActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(qqUrl)));
            } else {
                ToastUtils.showTopToast(SearchCollectActivity.getActivity(observer.searchActivity), "请先安装QQ客户端");
            }
        } else {
            if (!AppPrefs.isUserLoggedIn()) {
                // 应用未登录启动登录页面
                observer.searchActivity.startActivity(new Intent(CollectObserver.contextOf(observer), LoginActivity.class));
            } else {
                // 启动直接联系
                ChatStarter.getInstance().startChat(CollectObserver.contextOf(observer));
            }
        }
    }
}
