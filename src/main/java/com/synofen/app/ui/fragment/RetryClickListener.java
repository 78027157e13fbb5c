/*
 * Handles clicks on the retry area of the collection error view by opening a support contact
 * rather than reloading the list. In emergency mode it opens an external chat client through a
 * VIEW intent, using the stored "kefu" id or a fixed fallback, and shows a toast if PackageUtils
 * reports the client missing. Otherwise it starts in-app chat for a logged-in user, or opens
 * login. ForListObserver follows the same order for a ListObserver.
 */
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

class RetryClickListener implements View.OnClickListener {
    private final CollectObserver observer;

    RetryClickListener(CollectObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        // The VIEW intent is fired only after PackageUtils confirms the client is installed;
        // otherwise the user gets a toast.
        if (AppPrefs.isEmergency()) {
            if (PackageUtils.isQQInstalled(observer.fragment.getActivity())) {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=";
                String QQ = (String) SpUtils2.get("kefu", "");
                // A null or empty stored id falls back to the fixed default appended here.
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
            if (AppPrefs.isUserLoggedIn()) {
                ChatStarter.getInstance().startChat(observer.getLoginContext());
            } else {
                observer.fragment.startActivity(new Intent(observer.getIntentContext(), LoginActivity.class));
            }
        }
    }

    /**
     * Same decision order as onClick above, but it reads the stored id through SpUtils2.getValue
     * and gets its fragment and contexts from the ListObserver it holds.
     */
    public static class ForListObserver implements View.OnClickListener {
        public final ListObserver listObserver;

        public ForListObserver(final ListObserver listObserver) {
            this.listObserver = listObserver;
        }

        @Override
        public void onClick(final View view) {
            if (AppPrefs.isEmergency()) {
                if (PackageUtils.isQQInstalled(this.listObserver.fragment.getActivity())) {
                    String qq = (String) SpUtils2.getValue("kefu", "");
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
}
