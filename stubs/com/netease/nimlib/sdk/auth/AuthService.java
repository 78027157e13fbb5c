// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.auth.AuthService): login succeeds only
// for an account/token pair registered with com.netease.nimlib.standin.NimCloud.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
