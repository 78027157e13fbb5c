/*
 * Base observer that turns ErrorException failures into top-of-screen toasts chosen by error type
 * and code, while many codes show nothing. Server code 1401 starts a recovery chain: reload the
 * init data, apply it to the application, then log in again and broadcast refresh events over
 * EventBus. The static flag GiftCache.picFlagU lets only one chain run at a time; it is cleared
 * before the init request and set again when the login replies or any step fails. The nested
 * requests use ToastObserver themselves, so their own errors are shown by the same rules.
 */
package com.synofen.app.base.net.observer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.KickOutEvent;
import com.synofen.app.bean.eventbus.ListRefreshEvent;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.eventbus.SetCollectTabEvent;
import com.synofen.app.bean.netresponse.InitResponse;
import com.synofen.app.bean.netresponse.LoginNormalResponse;
import com.synofen.app.ui.activity.LoginActivity;

import java.io.File;

import user.session.AppPrefs;

import api.ConfigApi;
import api.JifenApi;

import app.config.GiftCache;

import app.core.ActivityStack;

import org.greenrobot.eventbus.EventBus;

import app.network.ServiceFactory;

import app.net.SessionManager;

import app.log.Logger;
import app.net3.ErrorCodes;
import app.util.NumberFormatUtils;
import app.util.ToastUtils;
import app.util.UserStore;

public abstract class ToastObserver<T> extends BaseObserver<T> {

    public ToastObserver(Context context) {
        super(context);
    }

    @Override
    public void onError(ErrorException e) {
        // A null context ends handling silently, because every toast below needs an Activity to
        // show on.
        final Context context = getContext();
        if (context == null) {
            return;
        }
        doBizErrorCodeAction(context, e);
    }

    /**
     * 处理业务错误，根据类型和code来统一提示
     */
    private void doBizErrorCodeAction(Context context, ErrorException e) {
        // Only server-type errors go through the code table; every other type falls to the generic
        // branch below.
        if (e.type == ErrorCodes.codeServer) {
            switch (e.code) {
                // 406 to 408 concern binding a phone number: a visitor account, a failed bind for
                // a registered user, and a number that is already bound.
                case 406:
                    ToastUtils.showTopToast((Activity) getContext(), "游客用户无法绑定手机号");
                    break;
                case 407:
                    ToastUtils.showTopToast((Activity) getContext(), "注册用户手机号绑定失败");
                    break;
                case 408:
                    ToastUtils.showTopToast((Activity) getContext(), "该手机已绑定");
                    break;

                // 101 to 104 concern verification-code requests, verification timeout, avatar
                // upload and phone number format.
                case 101:
                    ToastUtils.showTopToast((Activity) getContext(), "获取验证码太频繁，请稍后再试");
                    break;
                case 102:
                    ToastUtils.showTopToast((Activity) getContext(), "验证码超时或手机号输入错误");
                    break;
                case 103:
                    ToastUtils.showTopToast((Activity) getContext(), "头像上传失败");
                    break;
                case 104:
                    ToastUtils.showTopToast((Activity) getContext(), "手机号格式错误");
                    break;

                case 301:
                    ToastUtils.showTopToast((Activity) getContext(), "此文章已收藏");
                    break;
                case 302:
                    break;
                case 1053:
                    ToastUtils.showTopToast((Activity) getContext(), "积分不足");
                    break;
                case 202:
                    ToastUtils.showTopToast((Activity) getContext(), "余额不足");
                    break;

                // 1401 means the account was signed in on another device. A logged-in user gets
                // the recovery chain plus a toast. Otherwise search history is cleared and the
                // chain runs without a toast. reloadInitData does nothing if a chain is already
                // running, but the toast still shows.
                case 1401:
                    if (AppPrefs.isUserLoggedIn()) {
                        reloadInitData();
                        ToastUtils.showTopToast((Activity) getContext(), "您的账号已在其它设备上登录");
                    } else {
                        SessionManager.clearSearchHistory();
                        reloadInitData();
                    }
                    break;

                // These codes, like 302, produce no toast from this class.
                case 904:
                case 1100:
                case 1101:
                case 1102:
                case 1402:
                case 1403:
                case 1404:
                case 1405:
                case 1400:
                case 409:
                case 601:
                case 309:
                case 654:
                case 656:
                case 657:
                case 658:
                    break;
                default:
                    // Any other server code shows the raw code and message; for example, code 500
                    // with msg "busy" gives "500:busy".
                    ToastUtils.showTopToast((Activity) getContext(), e.code + ":" + e.msg);
                    break;

            }
        } else {
            try {
                // Non-server errors toast only when the type is not parse, unknown or connect and
                // a message exists. Any exception thrown while showing the toast is caught and
                // printed, so it does not leave onError.
                if (e.type != ErrorCodes.codeParse &&
                        e.type != ErrorCodes.codeUnknown &&
                        e.type != ErrorCodes.codeConnect &&
                        !TextUtils.isEmpty(e.msg)) {
                    ToastUtils.showTopToast((Activity) getContext(), e.code + ":" + e.msg);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Second step of the recovery chain: requests a normal login, then replaces the stored visitor
     * identity with the reply.
     */
    private void reLoginNormal() {
        // An empty stored value sends null. Otherwise the trimmed value must parse as an integer,
        // because Integer.valueOf throws before any request is made.
        ServiceFactory.createService(JifenApi.class)
                .loginNormal((TextUtils.isEmpty(UserStore.getString("", true)) ? null : Integer.valueOf(UserStore.getString("", true).trim())))
                .compose(new RemoteTransformer<>(getContext()))
                .subscribe(new ToastObserver<LoginNormalResponse>(getContext()) {

                    @Override
                    public void onNext(LoginNormalResponse data) {
                        // Setting the flag back to true reopens the guard, so a later 1401 can
                        // start a new chain.
                        GiftCache.picFlagU = true;
                        Logger.log("ToastObserver", "name:" + data.getNickname() + "url:" + data.getAvatar_url());

                        AppPrefs.setVisitorToken(NumberFormatUtils.nullToEmpty(data.getToken()));
                        AppPrefs.setVisitorAvatar(NumberFormatUtils.nullToEmpty(data.getAvatar_url()));
                        AppPrefs.setVisitorName(NumberFormatUtils.nullToEmpty(data.getNickname()));

                        // When a stored value was used for the login, USERID.txt under the
                        // external-storage MMPic/data folder is deleted.
                        if (!TextUtils.isEmpty(UserStore.getString("", true))) {
                            UserStore.deleteFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MMPic" + File.separator + "data"
                                    + File.separator + "USERID.txt");     //清空userCode
                        }


                        // A logged-in user has their user data cleared, and three events are
                        // posted in order: LoginEvent(1), list refresh, then kick-out. A visitor
                        // only gets the list refresh.
                        if (AppPrefs.isUserLoggedIn()) {
                            SessionManager.clearAllUserData();
                            EventBus.getDefault().post(new LoginEvent(1));    //重新登录成功
                            EventBus.getDefault().post(new ListRefreshEvent());
                            EventBus.getDefault().post(new KickOutEvent());
                        } else {
                            EventBus.getDefault().post(new ListRefreshEvent());
                        }

                    }

                    @Override
                    public void onError(ErrorException e) {
                        // super.onError runs first while the flag is still false, so a 1401 from
                        // this request cannot start a second chain; only then is the guard
                        // reopened.
                        super.onError(e);
                        GiftCache.picFlagU = true;
                    }

                });
    }

    /**
     * First step of the recovery chain, skipped entirely while the guard flag is false.
     */
    private void reloadInitData() {
        if (GiftCache.picFlagU) {
            // The flag is cleared before the request is built, so repeated 1401 errors arriving
            // while this request is in flight do nothing.
            GiftCache.picFlagU = false;
            ServiceFactory.createService(ConfigApi.class)
                    .getInitData()
                    .compose(new RemoteTransformer<>(getContext()))
                    .subscribe(new ToastObserver<InitResponse>(getContext()) {

                        @Override
                        public void onNext(InitResponse data) {
                            Logger.log("ToastObserver", "initxxxx");
                            // The init reply is applied to the application before the re-login
                            // starts, which makes the two requests strictly sequential.
                            MApplication.getInstance().applyInitResponse(data);
                            reLoginNormal();
                        }

                        @Override
                        public void onError(ErrorException e) {
                            // Same order as in the login step: toast first, then reopen the guard.
                            // On failure the re-login is never attempted.
                            super.onError(e);
                            GiftCache.picFlagU = true;
                        }

                    });
        }
    }

    /**
     * Shows a two-button dialog with the given text. Type 1 offers a login; any other type offers
     * going to the favourites.
     */
    private void goCollectTip(final Context context, String content, int type) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cache, null);
        builder.setView(view);

        Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        Button confirmBtn = (Button) view.findViewById(R.id.btn_confirm);
        TextView contentText = (TextView) view.findViewById(R.id.tv_content);
        cancelBtn.setText("取消");
        if (type == 1) {
            confirmBtn.setText("登录");
        } else {
            confirmBtn.setText("前往收藏");
        }
        contentText.setText(content);

        final AlertDialog dialog = builder.create();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens LoginActivity with extra isFromPicDetail set to true. Any other
                // type finishes every activity except the main one and posts SetCollectTabEvent.
                // Either way the dialog then closes.
                if (type == 1) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("isFromPicDetail", true);
                    context.startActivity(intent);
                } else {
                    ActivityStack.getInstance().finishAllExceptMain();
                    EventBus.getDefault().post(new SetCollectTabEvent());
                }

                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
