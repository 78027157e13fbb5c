// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.StatusCode): login status of the
// in-process IM stand-in, reported to AuthServiceObserver.observeOnlineStatus.
package com.netease.nimlib.sdk;

public enum StatusCode {
    /** Not logged in (before login, after logout). */
    UNLOGIN,
    LOGINING,
    LOGINED,
    /** The account was logged in elsewhere (NimCloud.kickOut). */
    KICKOUT,
    /** Account and token were not issued by the backend. */
    PWD_ERROR;

    /** True for the statuses after which the SDK does not log in again by itself. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == PWD_ERROR;
    }
}
