package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.synofen.app.ui.activity.LoginActivity;

import user.session.AppPrefs;

import app.util.ToastUtils;
import app.util.PackageUtils;
import app.util.SpUtils2;

import app.ads.helper.ChatStarter;

/**
 * Handles the tap on the error view's retry area. It opens a chat or the login screen; it does not
 * reload the list.
 */
public class RetryClickListener implements View.OnClickListener {
    public final ListObserver listObserver;

    public RetryClickListener(final ListObserver listObserver) {
        this.listObserver = listObserver;
    }

    @Override
    public void onClick(final View view) {
        // In emergency mode it opens an external chat client by URI, or shows a toast when that
        // client is missing.
        if (AppPrefs.isEmergency()) {
            if (PackageUtils.isQQInstalled(this.listObserver.fragment.getActivity())) {
                String qq = (String) SpUtils2.getValue("kefu", "");
                // Falls back to a built-in id when none is stored.
                if (qq == null || TextUtils.isEmpty(qq)) {
                    qq = "123456789";
                }
                this.listObserver.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
            } else {
                ToastUtils.showTopToast(this.listObserver.fragment.getActivity(), "请先安装QQ客户端");
            }
        } else if (AppPrefs.isUserLoggedIn()) {
            ChatStarter.getInstance().startChat(ListObserver.getClickContext(this.listObserver));
        } else {
            this.listObserver.fragment.startActivity(new Intent(ListObserver.getLoginContext(this.listObserver), LoginActivity.class));
        }
    }
}
