// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.friend.FriendServiceObserve): changes of
// the logged-in account's mute list.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;

public interface FriendServiceObserve {
    void observeMuteListChangedNotify(Observer<MuteListChangedNotify> observer, boolean register);
}
