// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.friend.FriendService): the logged-in
// account's mute list (set by com.netease.nimlib.standin.NimCloud.setMessageNotify).
package com.netease.nimlib.sdk.friend;

public interface FriendService {
    /** False when the logged-in account muted this account. */
    boolean isNeedMessageNotify(String account);
}
