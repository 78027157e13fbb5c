package com.synofen.app.nim.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.synofen.app.nim.api.model.contact.ContactChangedObservable;
import com.synofen.app.nim.api.model.contact.ContactProvider;
import com.synofen.app.nim.api.model.session.SessionEventListener;
import com.synofen.app.nim.api.model.user.UserInfoObservable;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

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
     * Called once from MApplication, after NIMClient.init. Profiles come from the IM's user
     * service, which answers from the IM's user data or else from the app's provider given to
     * NIMClient.init (SDKOptions.userInfoProvider).
     */
    public static void init(Context context) {
        NimUIKit.context = context.getApplicationContext();
        userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return NIMClient.getService(UserService.class).getUserInfo(account);
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
                return null;
            }
        };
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
