package com.synofen.app.nim.api.wrapper;

import android.text.TextUtils;

import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Text of the tip that replaces a revoked message (MessageHelper.onRevokeMessage).
 */
public class MessageRevokeTip {

    /**
     * "你" when the logged-in account took it back, "对方" for the peer of a P2P chat, else the
     * revoker's display name. Without a revoke account the sender is taken as the revoker.
     */
    public static String getRevokeTipContent(IMMessage item, String revokeAccount) {
        String revoker = TextUtils.isEmpty(revokeAccount) ? item.getFromAccount() : revokeAccount;
        if (revoker != null && revoker.equals(NimUIKit.getAccount())) {
            return "你撤回了一条消息";
        }
        if (item.getSessionType() == SessionTypeEnum.P2P) {
            return "对方撤回了一条消息";
        }
        return UserInfoHelper.getUserDisplayName(revoker) + "撤回了一条消息";
    }
}
