/*
 * Resets the signed-in user's stored state. clearAllUserData writes back login flags, account,
 * VIP, counter, private-vault and style preferences through AppPrefs and empties the four state
 * helpers' stores, then may sign in again with saved visitor credentials. clearUserCache, which
 * logout calls, resets only the account, VIP and style subset. All methods are static and keep no
 * state of their own.
 */
package app.net;

import android.text.TextUtils;

import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.db.help.FollowStateHelper;
import com.synofen.app.db.help.PraiseStateHelper;
import com.synofen.app.db.help.PurchasedStateHelper;
import com.synofen.app.db.utils.SyncUtils;

import app.util.SpUtils;

import user.session.AppPrefs;

/**
 * 用户会话管理
 */
public class SessionManager {

    public static void signInWithAccount(String account, String token) {
    }

    /**
     * 清除所有用户数据
     */
    public static void clearAllUserData() {
        SyncUtils.eventSended = false;
        /**
         * 清除登录和临时保存在本地的用户信息
         */
        AppPrefs.setUserLoginState(false);//登录状态
        AppPrefs.setYmLoginState(false);
        AppPrefs.setYmUserToken("");
        // -1 marks no user id, while the counters and VIP date below go back to zero.
        AppPrefs.setYmUserId(-1);
        AppPrefs.setModelId(0);
        AppPrefs.setYoudouCount(0);
        AppPrefs.setHeartGiftFreeTimes(0);
        AppPrefs.setMmVipDate(0l);
        AppPrefs.setMmVipState(false);
        AppPrefs.setMmVipLevel(0);
        // The current bind mobile and avatar are copied to the last-login fields, so they stay
        // readable after this sign-out.
        AppPrefs.setLastLoginMobile(AppPrefs.getUserBindMobile());
        AppPrefs.setLastLoginAvatar(AppPrefs.getUserAvatar());
        AppPrefs.setAdmin(false);
        // 清空隐私-保险箱
        AppPrefs.setPrefSecretState(false);
        AppPrefs.setPrefSecretPswd("");
        AppPrefs.setPrefInputSecretState(true);
        /**
         * 清除全部
         */
        CollectStateHelper.getInstance().delAll();
        PraiseStateHelper.getInstance().delAll();
        FollowStateHelper.getInstance().delAll();
        PurchasedStateHelper.getInstance().delAll();
        /**
         * 清除用户样式信息
         */
        AppPrefs.setRewardEffects("");
        AppPrefs.setCarIcon("");
        AppPrefs.setCarAnim("");
        AppPrefs.setCarMsg("");
        AppPrefs.setHonorTitle("");
        AppPrefs.setAuthModel(false);
        AppPrefs.setNobleIcon("");
        AppPrefs.setNobleLevel(0);
        AppPrefs.setInternalAccount(false);
        // Both values come from the default SpUtils store; TextUtils.isEmpty treats null and empty
        // alike, so signInWithAccount runs only when both are set.
        String internalAccount = SpUtils.getDefault().
                getString("nim_visitor_account");
        String nimToken = SpUtils.getDefault().
                getString("nim_visitor_password");
        if (!TextUtils.isEmpty(internalAccount) &&
                !TextUtils.isEmpty(nimToken)) {
            signInWithAccount(internalAccount, nimToken);
        }
    }

    /**
     * 清除用户数据
     */
    public static void clearUserCache() {
        // Same resets as clearAllUserData minus the login flag, last-login copies, admin, vault
        // and helper data, so the user stays marked as logged in.
        AppPrefs.setYmLoginState(false);
        AppPrefs.setYmUserToken("");
        AppPrefs.setYmUserId(-1);
        AppPrefs.setModelId(0);
        AppPrefs.setYoudouCount(0);
        AppPrefs.setHeartGiftFreeTimes(0);
        AppPrefs.setMmVipDate(0l);
        AppPrefs.setMmVipState(false);
        AppPrefs.setMmVipLevel(0);
        /**
         * 清除用户样式信息
         */
        AppPrefs.setRewardEffects("");
        AppPrefs.setCarIcon("");
        AppPrefs.setCarAnim("");
        AppPrefs.setCarMsg("");
        AppPrefs.setHonorTitle("");
        AppPrefs.setAuthModel(false);
        AppPrefs.setNobleIcon("");
        AppPrefs.setNobleLevel(0);
        AppPrefs.setInternalAccount(false);
    }

    /**
     * 登录失败时清除已保存的用户数据
     */
    public static void logout() {
        clearUserCache();
    }

    public static void clearSearchHistory() {
        AppPrefs.setVisitorToken("");
        AppPrefs.setVisitorAvatar("");
        AppPrefs.setVisitorName("");
    }
}
