// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.uinfo.UserService): user profiles, from
// com.netease.nimlib.standin.NimCloud.putUserInfo or else the app's UserInfoProvider.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public interface UserService {
    /** The known profile of this account, or null. */
    NimUserInfo getUserInfo(String account);
}
