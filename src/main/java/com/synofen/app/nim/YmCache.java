package com.synofen.app.nim;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.synofen.app.bean.clazz.InterruptChatByRechargeBean;
import com.synofen.app.nim.business.session.emoji.EmojiTabBean;

import java.util.List;

/**
 * Process-wide state of the IM and voice-room screens: the service accounts from the init data,
 * where the gift panel was left, and which room is alive. Everything is static and lives until
 * the process ends.
 */
public class YmCache {

    /**
     * Official accounts, filled from the init data at start-up: customer service (ym and mm),
     * the message aide, the voice-room aide (yunyin) and the consulting service (zixun).
     */
    public static String ymServiceAccid;
    public static int ymServiceMid;
    public static String ymServiceNickName;
    public static String ymServiceAvatarUrl;
    public static String ymServiceContent;

    public static String mmServiceAccid;
    public static int mmServiceMid;
    public static String mmServiceNickName;
    public static String mmServiceAvatarUrl;
    public static String mmServiceContent;

    public static String ymMessageAccid;
    public static int ymMessageMid;
    public static String ymMessageNickName;
    public static String ymMessageAcatarUrl;

    public static String ymYunYinAccid;
    public static int ymYunYinMid;
    public static String ymYunYinNickName;
    public static String ymYunYinAcatarUrl;
    public static String ymYunYinContent;

    public static String mmZxServiceAccid;
    public static int mmZxServiceMid;
    public static String mmZxServiceNickName;
    public static String mmZxServiceAvatarUrl;
    public static String mmZxServiceContent;

    public static int kefuId;
    public static String kefuName;

    /**
     * Account of the chat on screen, "" when none.
     */
    public static String accountIdIng;
    /**
     * Sex of the chat partner (1 male, 2 female), from the chat screen's extras.
     */
    public static int sex;
    /**
     * Where the user came from into a room, shown in its welcome and naming texts.
     */
    public static String fromTypeDesc;

    /**
     * A voice room, or a honey room, is open.
     */
    public static boolean voiceAlive;
    public static boolean voiceHoneyRoomAlive;

    /**
     * Position of the floating party window.
     */
    public static boolean sFloatPartyAlignLeft;
    public static float sFloatTopMargin;

    /**
     * Emoji tabs, loaded once from the server.
     */
    public static List<EmojiTabBean> sEmojiTabList;

    /**
     * The chat cut short for lack of balance, resumed after a recharge; null when none.
     */
    public static InterruptChatByRechargeBean sInterruptChatByRechargeBean;

    public static String luckyGiftTabName;
    private static int luckyGiftTabSwitch;

    /**
     * Tab (gift, lucky, backpack... per panel) and page the gift panel was left on, so it opens
     * there again.
     */
    private static int giftPosType;
    private static int giftSubPosType;

    public static int getGiftPosType() {
        return giftPosType;
    }

    public static void setGiftPosType(int type) {
        giftPosType = type;
    }

    public static int getGiftSubPosType() {
        return giftSubPosType;
    }

    public static void setGiftSubPosType(int type) {
        giftSubPosType = type;
    }

    /**
     * 1 shows the lucky gift tab.
     */
    public static int getLuckyGiftTabSwitch() {
        return luckyGiftTabSwitch;
    }

    public static void setLuckyGiftTabSwitch(int tabSwitch) {
        luckyGiftTabSwitch = tabSwitch;
    }

    public static int getNimUnreadCount() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    /**
     * The cached name of an official account, else the IM user name, else defaultName.
     */
    public static String getDisplayName(String account, String defaultName) {
        if (TextUtils.isEmpty(account)) {
            return defaultName;
        }
        if (account.equals(ymServiceAccid) && !TextUtils.isEmpty(ymServiceNickName)) {
            return ymServiceNickName;
        }
        if (account.equals(mmServiceAccid) && !TextUtils.isEmpty(mmServiceNickName)) {
            return mmServiceNickName;
        }
        if (account.equals(ymMessageAccid) && !TextUtils.isEmpty(ymMessageNickName)) {
            return ymMessageNickName;
        }
        if (account.equals(ymYunYinAccid) && !TextUtils.isEmpty(ymYunYinNickName)) {
            return ymYunYinNickName;
        }
        if (account.equals(mmZxServiceAccid) && !TextUtils.isEmpty(mmZxServiceNickName)) {
            return mmZxServiceNickName;
        }
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        }
        return defaultName;
    }
}
