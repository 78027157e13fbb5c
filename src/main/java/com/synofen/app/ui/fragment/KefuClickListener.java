/*
 * Handles taps on the contact button in HandPickObserver's error view. In emergency mode it opens
 * an external chat app through an mqqwpa URI for a number stored under "kefu"; otherwise it
 * requires login and starts the in-app chat through ChatStarter.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.ads.helper.ChatStarter;
import com.synofen.app.ui.activity.LoginActivity;
import app.util.PackageUtils;
import app.util.SpUtils2;
import app.util.ToastUtils;
import user.session.AppPrefs;

public class KefuClickListener implements View.OnClickListener {
    /**
     * Gives access to the fragment for starting activities and to the observer's context.
     */
    public final HandPickObserver observer;

    public KefuClickListener(HandPickObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        if(AppPrefs.isEmergency()){
            if(PackageUtils.isQQInstalled(observer.fragment.getActivity())){
                // 启动QQ
                String qqNum = (String) SpUtils2.get("kefu","");
                // A missing or empty stored number falls back to a fixed number.
                if(qqNum==null|| TextUtils.isEmpty(qqNum)){
                    qqNum = "123456789";
                }
                String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                observer.fragment.startActivity(intent);
            }else{
                // If the chat app is not installed, only a toast is shown.
                ToastUtils.showTopToast(observer.fragment.getActivity(), "请先安装QQ客户端");
            }
        }else{
            // Logged-out users are sent to the login screen instead of the chat.
            if (AppPrefs.isUserLoggedIn() == false) {
                observer.fragment.startActivity(new Intent(HandPickObserver.getLoginContext(observer), LoginActivity.class));
                return;
            }
            ChatStarter.getInstance().startChat(HandPickObserver.getServiceContext(observer));
        }
    }
}
