// Part of the in-process stand-in for the NetEase IM SDK and cloud: AuthService. Login succeeds
// only for an account/token pair the backend stand-in registered with NimCloud.registerAccount;
// messages that waited for the account arrive right after.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.List;

final class AuthServiceImpl implements AuthService {
    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        Future<LoginInfo> future = new Future<>();
        synchronized (Core.LOCK) {
            Core.setStatus(StatusCode.LOGINING);
            String issued = info.getAccount() == null ? null : Core.tokens.get(info.getAccount());
            if (issued == null || !issued.equals(info.getToken())) {
                Core.account = null;
                Core.log("login refused for " + info.getAccount());
                Core.setStatus(StatusCode.PWD_ERROR);
                return future.fail(Core.CODE_WRONG_TOKEN);
            }
            Core.account = info.getAccount();
            Core.enteredRooms.clear();
            Core.setStatus(StatusCode.LOGINED);
            future.succeed(info);
            List<Msg> waiting = Core.inbox.remove(info.getAccount());
            if (waiting != null && !waiting.isEmpty()) {
                Core.receive(waiting);
            }
        }
        return future;
    }

    @Override
    public void logout() {
        synchronized (Core.LOCK) {
            if (Core.account != null) {
                Core.log("logout " + Core.account);
            }
            Core.account = null;
            Core.enteredRooms.clear();
            Core.setStatus(StatusCode.UNLOGIN);
        }
    }
}
