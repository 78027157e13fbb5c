/*
 * Ends the login chain once NimUIKit answers. On success it saves the NIM credentials and the
 * profile from the response that matches the task's loginType into SpUtils and AppPrefs, then
 * marks the user logged in, syncs user info, and closes the dialog and, if asked, the activity. On
 * failure or exception it logs the code or message, shows the retry toast, clears the user cache
 * and closes every loading dialog.
 */
package com.synofen.app.base;

import android.text.TextUtils;

import com.synofen.app.db.utils.SyncUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Random;

import user.session.AppPrefs;

import app.net.SessionManager;

import app.util.SpUtils;
import app.util.ToastUtils;
import app.log.Logger;

import app.popup.MessageLoadingDialog;

/**
 * Reads all its input from the NimLoginTask; the task's activity is used for toasts, TAG, the
 * login dialog and finishing.
 */
public class NimLoginCallback implements RequestCallback<LoginInfo> {
    public final NimLoginTask task;

    public NimLoginCallback(NimLoginTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(LoginInfo loginInfo) {
        // The stored values are the accid and token fetched in fetchYunxinAccount.
        SpUtils.getDefault().putString("nim_account", task.account);
        SpUtils.getDefault().putString("nim_password", task.password);
        MessageLoadingDialog.dismissAll();
        // loginType 0 is the phone path and reads mobileResponse; the other types read
        // otherResponse, and only they store the last login type.
        if (task.loginType == 0) {
            SpUtils.getDefault().putString("FeedbackMobile", task.sentMobile);
            // A random query is appended, so a.png is stored as something like a.png?48213 and the
            // stored string differs on each login; a null URL is stored as empty.
            AppPrefs.setUserAvatar(null == task.mobileResponse.getAvatar_url() ? ""
                    : task.mobileResponse.getAvatar_url() + "?" + new Random().nextInt(Integer.MAX_VALUE));
            AppPrefs.setAuthToken(null == task.mobileResponse.getToken() ? "" : task.mobileResponse.getToken());
            AppPrefs.setUserName(null == task.mobileResponse.getNickname() ? "" : task.mobileResponse.getNickname());
            AppPrefs.setPrefBindState(!TextUtils.isEmpty(task.mobileResponse.getMobile_bind()));
            AppPrefs.setUserBindMobile(null == task.mobileResponse.getMobile_bind() ? "" : task.mobileResponse.getMobile_bind());
            AppPrefs.setPrefSecretPswd(!TextUtils.isEmpty(task.mobileResponse.getSecret_pwd()) ? task.mobileResponse.getSecret_pwd() : "");
            AppPrefs.setPrefSecretState(task.mobileResponse.getSecret_lock() != 0);
            AppPrefs.setUserId(task.mobileResponse.getUid());
            AppPrefs.setAdmin(task.mobileResponse.isAdmin());
        } else {
            AppPrefs.setAuthToken(task.otherResponse.getToken());
            AppPrefs.setUserAvatar(null == task.otherResponse.getAvatar_url() ? "" : task.otherResponse.getAvatar_url() + "?" + new Random().nextInt(Integer.MAX_VALUE));
            AppPrefs.setUserName(null == task.otherResponse.getNickname() ? "" : task.otherResponse.getNickname());
            AppPrefs.setPrefBindState(!TextUtils.isEmpty(task.otherResponse.getMobile_bind()));
            AppPrefs.setUserBindMobile(null == task.otherResponse.getMobile_bind() ? "" : task.otherResponse.getMobile_bind());
            AppPrefs.setPrefSecretPswd(!TextUtils.isEmpty(task.otherResponse.getSecret_pwd()) ? task.otherResponse.getSecret_pwd() : "");
            AppPrefs.setPrefSecretState(task.otherResponse.getSecret_lock() != 0);
            AppPrefs.setUserId(task.otherResponse.getUid());
            AppPrefs.setAdmin(task.otherResponse.isAdmin());
            //  上一次登录类型
            AppPrefs.setLastLoginType(task.loginType);
        }
        AppPrefs.setUserLoginState(true);
        ToastUtils.showTopToast(task.activity, "登录成功");

        SyncUtils.syncUserInfo(task.activity.getContext());

        // Dismisses the dialog only when it exists and is still showing.
        if (null != task.activity.loginDialog && task.activity.loginDialog.isShowing())
            task.activity.loginDialog.dismiss();
        // 是否登录后finish
        if (task.finishOnLogin) task.activity.finish();
    }

    @Override
    public void onFailed(int code) {
        Logger.error(task.activity.TAG, "yunxin login fail-->" + code);
        ToastUtils.showTopToast(task.activity, "登录失败，请重试");
        SessionManager.clearUserCache();
        MessageLoadingDialog.dismissAll();
    }

    @Override
    public void onException(Throwable exception) {
        Logger.error(task.activity.TAG, "yunxin login onException-->" + exception.getMessage());
        ToastUtils.showTopToast(task.activity, "登录失败，请重试");
        SessionManager.clearUserCache();
        MessageLoadingDialog.dismissAll();
    }

}
