/*
 * Carries the NIM credentials and the login-chain state from loginNimAccount in a Runnable that is
 * posted with a 100 ms delay. When it runs, it builds a LoginInfo from account and password and
 * calls NimUIKit.login with a NimLoginCallback over this task, and the callback reads the
 * remaining fields.
 */
package com.synofen.app.base;

import com.synofen.app.bean.netresponse.LoginMobileResponse;
import com.synofen.app.bean.netresponse.LoginOtherResponse;
import com.synofen.app.nim.api.NimUIKit;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimLoginTask implements Runnable {
    public final BaseLoginActivity activity;
    public final String account;
    public final String password;
    public final int loginType;
    public final String sentMobile;
    public final LoginMobileResponse mobileResponse;
    public final LoginOtherResponse otherResponse;
    public final boolean finishOnLogin;

    public NimLoginTask(BaseLoginActivity activity,
                 String account,
                 String password,
                 int loginType,
                 String sentMobile,
                 LoginMobileResponse mobileResponse,
                 LoginOtherResponse otherResponse,
                 boolean finishOnLogin) {
        this.activity = activity;
        this.account = account;
        this.password = password;
        this.loginType = loginType;
        this.sentMobile = sentMobile;
        this.mobileResponse = mobileResponse;
        this.otherResponse = otherResponse;
        this.finishOnLogin = finishOnLogin;
    }

    @Override
    public void run() {
        // account and password are the accid and token returned to fetchYunxinAccount.
        final LoginInfo loginInfo = new LoginInfo(account, password);
        NimUIKit.login(loginInfo, new NimLoginCallback(this));
    }
}
