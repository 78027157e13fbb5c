package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.ads.helper.ChatStarter;
import com.synofen.app.ui.activity.LoginActivity;
import user.session.AppPrefs;
import app.util.PackageUtils;
import app.util.SpUtils2;
import app.util.ToastUtils;

/**
 * Action for the retry area of an error layout. Which screen it opens depends on the app state,
 * not on the error.
 */
class RetryClickListener implements View.OnClickListener {
    private final CollectObserver observer;

    RetryClickListener(CollectObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        // In emergency mode, this opens a QQ chat with the number stored under "kefu", or with the
        // fixed number when none is stored. Without QQ installed it only shows a toast.
        if (AppPrefs.isEmergency()) {
            if (PackageUtils.isQQInstalled(observer.fragment.getActivity())) {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=";
                String QQ = (String) SpUtils2.get("kefu", "");
                if (QQ == null || TextUtils.isEmpty(QQ)) {
                    url = url + "10000000";
                } else {
                    url = url + QQ;
                }
                observer.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } else {
                ToastUtils.showTopToast(observer.fragment.getActivity(), "请先安装QQ客户端");
            }
        } else {
            // Otherwise, a logged-in user goes to chat and anyone else goes to login.
            if (AppPrefs.isUserLoggedIn()) {
                ChatStarter.getInstance().start(observer.getLoginContext());
            } else {
                observer.fragment.startActivity(new Intent(observer.getIntentContext(), LoginActivity.class));
            }
        }
    }
}
