package com.synofen.app.nim.business.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * What the session modules (message list, input panel, adapter) share about the conversation
 * they sit in: the host activity, the peer account and session type, and the host that sends the
 * messages (proxy).
 */
public class Container {

    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;
    /** Messages go out through the proxy rather than straight through the SDK. */
    public final boolean proxySend;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this(activity, account, sessionType, proxy, false);
    }

    public Container(Activity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy,
                     boolean proxySend) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
        this.proxySend = proxySend;
    }
}
