// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.uinfo.model.NimUserInfo): a user profile
// held by the IM stand-in.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

public interface NimUserInfo extends UserInfo {
    GenderEnum getGenderEnum();
}
