package com.synofen.app.nim.api;

import android.content.Context;

import com.synofen.app.nim.api.model.contact.ContactChangedObservable;
import com.synofen.app.nim.api.model.contact.ContactProvider;
import com.synofen.app.nim.api.model.session.SessionEventListener;
import com.synofen.app.nim.api.model.user.UserInfoObservable;
import com.synofen.app.nim.common.IMConfigUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/**
 * Static facade of the IM UI kit: the application context, the logged-in IM account, the user and
 * contact providers and observables, and the chat avatar listener. The chat screens' part is in
 * NimUIKitImpl.
 */
public class NimUIKit {

    public static Context context;
    /**
     * The IM account logged in through login or named by loginSuccess; null before that.
     */
    public static String account;
    public static UserInfoProvider userInfoProvider;
    public static ContactProvider contactProvider;
    public static final ContactChangedObservable contactChangedObservable = new ContactChangedObservable();
    public static final UserInfoObservable userInfoObservable = new UserInfoObservable();
    public static SessionEventListener sessionListener;

    /**
     * Called once from MApplication, after NIMClient.init, with the app's own user info provider.
     */
    public static void init(Context context) {
        NimUIKit.context = context.getApplicationContext();
        userInfoProvider = IMConfigUtils.getUserInfoProvider();
        // The app keeps no friend aliases, so every account is shown by its profile name.
        contactProvider = new ContactProvider() {
            @Override
            public String getAlias(String account) {
                return null;
            }
        };
    }

    /**
     * Logs in to the IM. On success the account is kept (loginSuccess) before the caller hears of
     * it; failures are passed on unchanged.
     */
    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(loginInfo);
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                loginSuccess(param.getAccount());
                if (callback != null) {
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
        return loginRequest;
    }

    /**
     * Keeps the account already logged in, e.g. by NIMClient.init's auto login.
     */
    public static void loginSuccess(String account) {
        NimUIKit.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static Context getContext() {
        return context;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return contactChangedObservable;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }
}
