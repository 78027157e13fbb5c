// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.friend.model.MuteListChangedNotify): an
// account put on or taken off the mute list.
package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;

public class MuteListChangedNotify implements Serializable {
    private final String account;
    private final boolean mute;

    public MuteListChangedNotify(String account, boolean mute) {
        this.account = account;
        this.mute = mute;
    }

    public String getAccount() {
        return account;
    }

    public boolean isMute() {
        return mute;
    }
}
