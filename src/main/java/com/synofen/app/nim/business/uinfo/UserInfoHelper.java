/*
 * Resolves the text shown for an account. It tries the contact alias first, then the user-info
 * name, then the raw account id. The helpers add rules for the logged-in account and for session
 * titles, and each one reads the NimUIKit providers when it is called.
 */
package com.synofen.app.nim.business.uinfo;

import android.text.TextUtils;

import com.synofen.app.nim.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {


    public static String getUserDisplayName(String account) {
        String alias = NimUIKit.getContactProvider().getAlias(account);
        // An empty alias falls through, and so does an empty name below, so an unknown account
        // shows its own id.
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        } else {
            return account;
        }
    }
    public static String getUserDisplayNameEx(String account,String name) {
        // For the logged-in account, the caller's name wins over any alias; a null account throws
        // NullPointerException here.
        if(account.equals(NimUIKit.getAccount())){
            return name;
        }
        return getUserDisplayName(account);
    }
    /**
     * Same fallback as getUserDisplayName but without the alias lookup.
     */
    public static String getUserName(String account) {
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        } else {
            return account;
        }
    }


    /**
     * Only P2P sessions are resolved to a name. Other session types show the id unchanged, and the
     * user's own P2P id is titled "我".
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        String name = "";
        if (sessionType == SessionTypeEnum.P2P) {
            if (NimUIKit.getAccount() != null && NimUIKit.getAccount().equals(id)) {
                name = "我";
            } else {
                name =  getUserDisplayName(id);
            }
        } else {
            name = id;
        }
        return name;
    }
}
