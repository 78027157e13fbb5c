/*
 * Runs the phone-binding step of a third-party login. The user types a mobile number, requests an
 * SMS code and submits; the third-party identity plus number and code go to loginOther. If the
 * reply lists more than one account, AccountSelectActivity picks one and the same request is sent
 * again with its uid. On success the emergency flag chooses between two paths: store the session
 * at once, or run ymLogin, then getAccidAndToken, then the NIM login before storing it. Both paths
 * end in navigateAfterLogin. The loggingIn flag blocks overlapping submits, and codeTimer drives
 * the resend countdown.
 */
package com.synofen.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.YmRecordEvent;
import com.synofen.app.bean.netresponse.LoginOtherResponse;
import com.synofen.app.bean.netresponse.MobileCodeResponse;
import com.synofen.app.bean.ymresponse.YXAccidAndTokenResponse;
import com.synofen.app.bean.ymresponse.YmLoginResponse;
import com.synofen.app.db.utils.SyncUtils;
import com.synofen.app.nim.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Random;

import user.session.AppPrefs;

import app.network.ServiceFactory;

import api.JifenApi;

import app.net.SessionManager;

import app.util.ToastUtils;
import app.util.TextWatcherAdapter;
import app.util.ClickThrottle;
import app.util.SpUtils;
import app.util.NumberFormatUtils;
import app.log.Logger;

import app.ads.helper.LoginRedirect;

import app.popup.MessageLoadingDialog;

import app.net2.ApiClients;
import api2.ApiService;

import org.greenrobot.eventbus.EventBus;

import com.jaeger.library.StatusBarUtil;

/**
 * 绑定手机号登录页
 */
public class BindPhoneLoginActivity extends BaseActivity {
    /**
     * The binding class assigns these view fields by id when the view is bound and sets them back
     * to null on unbind.
     */
    @BindView(R.id.et_mobile)
    public EditText mEtMobile;
    @BindView(R.id.et_code)
    public EditText mEtCode;
    @BindView(R.id.send_code_tv)
    public TextView sendCodeTv;
    @BindView(R.id.toolbar)
    public RelativeLayout mToolbar;
    @BindView(R.id.clear_iv)
    public ImageView clearIv;

    /**
     * These are compared against sidType to pick an analytics event, and sidType is also parsed
     * with Integer.valueOf. So sidType must be a non-null numeric string: a switch on null throws,
     * and a non-numeric value fails to parse.
     */
    public static final String LOGIN_TYPE_2 = "2";
    public static final String LOGIN_TYPE_3 = "3";
    public static final String LOGIN_TYPE_4 = "4";
    public String sidType;//登陆类型
    public boolean loggingIn = false;//是否正在登陆
    public String openId;//第三方 openId
    public String nickName;//第三方 昵称
    public String sex;//第三方 性别
    public String avatarUrl;//第三方 头像url
    public String mobile;
    /**
     * Starts empty and keeps the last submitted code. The retry after account selection sends that
     * same code again.
     */
    public String code = "";
    /**
     * Empty on the first loginOther call. onActivityResult fills it with the chosen account's UID
     * before the request is repeated.
     */
    public String uid = "";//登陆传参, 当多账号时,临时将selectUid赋值给uid
    /**
     * Created on the first successful code send and restarted on later sends. onDestroy cancels
     * it.
     */
    public CountDownTimer codeTimer;
    /**
     * Read from the "scene" extra, defaulting to 0. After the NIM login succeeds, 100 or 101 posts
     * YmRecordEvent(9), 102 posts YmRecordEvent(2), and any other value posts nothing.
     */
    public int sceneType; //场景
    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_bind_phone_login;
    }

    @Override
    public void initVariables() {
        // The extra keys must match the ones the caller puts on the Intent. Any missing string
        // extra is null and is passed on to loginOther as null.
        sidType = getIntent().getStringExtra("intent_sidtype");
        openId = getIntent().getStringExtra("intent_openid");
        nickName = getIntent().getStringExtra("INTENT_NICK");
        sex = getIntent().getStringExtra("INTENT_SEX");
        avatarUrl = getIntent().getStringExtra("INTENT_AVATAR");
        sceneType = getIntent().getIntExtra("scene", 0);
    }

    @Override
    public void initViews() {
        // The light-status-bar flag needs API 23, so older devices keep the default status bar. On
        // newer ones the bar is white with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Shows the clear icon only while the mobile field holds text. Clearing it through
        // clear_iv fires this listener again, which hides the icon.
        mEtMobile.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                if (s.length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    clearIv.setVisibility(View.GONE);
                }
            }
        });
        MobclickAgent.onEvent(getContext(), "c_log_bindphone");
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 is the request code that bindPhoneLogin uses to open account selection. The returned
        // UID goes into uid, and loginOther is resent with the stored mobile and code.
        if (requestCode == 103 && Activity.RESULT_OK == resultCode && null != data) {
            uid = data.getStringExtra("UID");
            bindPhoneLogin();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity. Clearing the pending redirect afterwards
        // stops a later login from replaying a destination chosen before the user backed out.
        super.onBackPressed();
        MobclickAgent.onEvent(getContext(), "c_log_bindphone_return");
        LoginRedirect.clearPending();
    }

    @OnClick({R.id.clear_iv,R.id.iv_back, R.id.tv_login, R.id.send_code_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_iv: {
                mEtMobile.setText("");
                break;
            }
            case R.id.iv_back: {
                onBackPressed();
                break;
            }
            case R.id.send_code_tv: {  //发送验证码
                // Drops taps that ClickThrottle reports as too fast, so a quick double tap does
                // not request two codes.
                if (!ClickThrottle.isFastClick()) {
                    sendVerifyCode();
                }
                break;
            }
            case R.id.tv_login: {  //提交登陆
                // No throttle is applied here. bindPhoneLogin's loggingIn guard rejects a second
                // submit while one is in flight.
                submitLogin();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from firing after the activity is gone. Setting the field to
        // null keeps a cancelled timer from being restarted.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    /**
     * 提交校验
     */
    public void submitLogin() {
        // Removes every space, so "138 0013 8000" becomes "13800138000". The checks run in order:
        // the number is non-empty and starts with "1", then the code is non-empty and exactly 4
        // characters long. The first failure shows its toast and stops.
        mobile = mEtMobile.getText().toString().replace(" ", "");
        code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showTopToast(this, getString(R.string.please_input_mobile));
        } else if (!mobile.startsWith("1")) {
            ToastUtils.showTopToast(this, "手机号格式不正确");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showTopToast(this, "请输入验证码");
        } else if (code.length() != 4) {
            ToastUtils.showTopToast(this, "验证码格式不正确");
        } else {
            bindPhoneLogin();
        }
    }

    /**
     * 手机号登陆
     */
    private void bindPhoneLogin() {
        // The guard is cleared at the start of loginOther's onNext and in its onError. While a
        // request is pending, further calls do nothing.
        if (loggingIn) {
            return;
        }
        loggingIn = true;
        MessageLoadingDialog.showLoading(getContext());
        // RemoteTransformer adapts the response, and bindUntilEvent(DESTROY) disposes the
        // subscription when the activity is destroyed, so no callback reaches a destroyed screen.
        ServiceFactory.createService(JifenApi.class).loginOther(sidType, openId, nickName, sex, avatarUrl, mobile, code, uid)
                .compose(new RemoteTransformer(this)).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<LoginOtherResponse>(this) {
                    @Override
                    public void onNext(LoginOtherResponse response) {
                        loggingIn = false;
                        // A null list or a single account continues with the login. Two or more
                        // accounts hand the choice to the user. The loading dialog is dismissed
                        // while the app waits for that choice.
                        if (null != response.getAccountList() && 1 < response.getAccountList().size()) {
                            Intent it = new Intent(BindPhoneLoginActivity.this, AccountSelectActivity.class);
                            it.putParcelableArrayListExtra("account_bean_list", (ArrayList) response.getAccountList());
                            startActivityForResult(it, 103);
                            MessageLoadingDialog.dismissAll();
                            return;
                        }
                        // Logs an analytics event for login types 2, 3 and 4 only. Any other type
                        // logs nothing here but still reaches the confirm event below.
                        switch (sidType) {
                            case LOGIN_TYPE_2:
                                MobclickAgent.onEvent(BindPhoneLoginActivity.this, "25");
                                break;
                            case LOGIN_TYPE_3:
                                MobclickAgent.onEvent(BindPhoneLoginActivity.this, "26");
                                break;
                            case LOGIN_TYPE_4:
                                MobclickAgent.onEvent(BindPhoneLoginActivity.this, "24");
                                break;
                            default:
                                break;
                        }
                        MobclickAgent.onEvent(getContext(), "c_log_bindphone_confilrm");
                        // In emergency mode the session is written straight from the loginOther
                        // reply, and the Ym and NIM logins are skipped. It then syncs only the Mm
                        // user info rather than running the full user sync.
                        if (AppPrefs.isEmergency()) {
                            MessageLoadingDialog.dismissAll();
                            AppPrefs.setAuthToken(response.getToken());
                            // A random query value is appended to the avatar URL so cached images
                            // are refetched. A null URL is stored as an empty string.
                            AppPrefs.setUserAvatar(response.getAvatar_url() == null ? "" : response.getAvatar_url() + "?" + new Random().nextInt(Integer.MAX_VALUE));
                            AppPrefs.setUserName(response.getNickname() == null ? "" : response.getNickname());
                            AppPrefs.setPrefBindState(!TextUtils.isEmpty(response.getMobile_bind()));
                            AppPrefs.setUserBindMobile(response.getMobile_bind() == null ? "" : response.getMobile_bind());
                            AppPrefs.setPrefSecretPswd(!TextUtils.isEmpty(response.getSecret_pwd()) ? response.getSecret_pwd() : "");
                            AppPrefs.setPrefSecretState(response.getSecret_lock() != 0);
                            AppPrefs.setUserId(response.getUid());
                            AppPrefs.setUserLoginState(true);
                            AppPrefs.setLastLoginType(Integer.valueOf(sidType));
                            AppPrefs.setAdmin(response.isAdmin());
                            ToastUtils.showTopToast(BindPhoneLoginActivity.this, "登录成功");
                            SyncUtils.syncMmUserInfoOnly(getContext());
                            navigateAfterLogin();
                        } else {
                            // The loading dialog stays up through the Ym chain. Each failure step
                            // in that chain dismisses it.
                            loginYmAccount(Integer.valueOf(sidType), mobile, response);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        // Clearing loggingIn after the toast lets the user submit again.
                        ToastUtils.showTopToast(BindPhoneLoginActivity.this, "登录失败，请重试(" + e.msg + ")");
                        MessageLoadingDialog.dismissAll();
                        loggingIn = false;
                    }
                });
    }

    /**
     * 登陆后根据待处理的跳转决定去向
     */
    private void navigateAfterLogin() {
        // A pending intent takes priority over a pending join, and both are checked before the
        // default. Only the join branch leaves this activity open, leaving
        // LoginRedirect.resumeJoin to decide what happens next.
        if (LoginRedirect.hasPendingIntent) {
            LoginRedirect.startPendingIntent(getContext());
            finishActivity();
        } else if (LoginRedirect.hasPendingJoin) {
            LoginRedirect.resumeJoin(this);
        } else {
            LoginRedirect.clearPending();
            finishActivity();
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Applies the same mobile checks as submitLogin but does not touch the code field. The
        // countdown starts only after the server confirms the send.
        mobile = mEtMobile.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showTopToast(this, getString(R.string.please_input_mobile));
        } else if (!mobile.startsWith("1")) {
            ToastUtils.showTopToast(this, "手机号格式不正确");
        } else {
            ServiceFactory.createService(JifenApi.class).sendMobileCode(mobile)
                    .compose(new RemoteTransformer(this))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<MobileCodeResponse>(this) {
                        @Override
                        public void onNext(MobileCodeResponse response) {
                            ToastUtils.showTopToast(BindPhoneLoginActivity.this, "验证码发送成功");
                            startCountDown();
                        }
                    });
        }
    }

    /**
     * 启动倒计时
     */
    private void startCountDown() {
        if (codeTimer == null) {
            // Runs for 60 seconds with 1-second ticks. The button is disabled and shows the whole
            // seconds left, so 45000 ms shows "45s". onFinish re-enables it. The null checks cover
            // ticks that arrive after unbind has cleared sendCodeTv.
            codeTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long mills) {
                    if (null != sendCodeTv) {
                        sendCodeTv.setEnabled(false);
                        sendCodeTv.setText(String.valueOf(mills / 1000) + "s");
                    }
                }

                @Override
                public void onFinish() {
                    if (null != sendCodeTv) {
                        sendCodeTv.setEnabled(true);
                        sendCodeTv.setText("发送验证码");
                    }
                }
            }.start();
        } else {
            codeTimer.start();
        }
    }

    // ============== YmApi注册登录开始 ==============
    /**
     * 登录Ym账号
     */
    private void loginYmAccount(int loginType, String mobileString, LoginOtherResponse loginResponse) {
        // The loginOther uid is sent as a string along with the mobile, nickname and avatar. A
        // successful reply stores the Ym session before moving on to getAccidAndToken.
        ApiClients.createYmApiService(ApiService.class).ymLogin(mobileString, loginResponse.getNickname(), loginResponse.getAvatar_url(), loginResponse.getUid() + "")
                .compose(new YmRemoteTransformer(getContext())).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<YmLoginResponse>(getContext()) {
                    @Override
                    public void onCatchNext(YmLoginResponse response) throws Exception {
                        AppPrefs.setYmLoginState(true);
                        AppPrefs.setYmUserToken(NumberFormatUtils.nullToEmpty(response.getToken()));
                        AppPrefs.setYmUserId(response.getUid());
                        AppPrefs.setModelId(response.getModelId());
                        AppPrefs.setYoudouCount(response.getYdAmount());
                        AppPrefs.setMmVipState(response.getMemStatus() == 1);
                        AppPrefs.setMmVipDate(response.getMemExpireDate());

                        fetchAccidAndToken(loginType, loginResponse);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        MessageLoadingDialog.dismissAll();
                        ToastUtils.showTopToast(BindPhoneLoginActivity.this, "登录失败，请重试(" + e.msg + ")");
                    }
                });
    }

    /**
     * 获取accid和token
     */
    private void fetchAccidAndToken(int loginType, LoginOtherResponse loginResponse) {
        ApiClients.createYmApiService(ApiService.class).getAccidAndToken()
                .compose(new YmRemoteTransformer(this)).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<YXAccidAndTokenResponse>(this) {
                    @Override
                    public void onCatchNext(YXAccidAndTokenResponse response) throws Exception {
                        // A null reply, or a missing accid or token, counts as a failure. The
                        // session is logged out and the dialog dismissed, and the NIM login is
                        // never tried.
                        if (response == null || TextUtils.isEmpty(response.getAccid()) || TextUtils.isEmpty(response.getToken())) {
                            ToastUtils.showTopToast(BindPhoneLoginActivity.this, "登录失败，请重试");
                            SessionManager.logout();
                            MessageLoadingDialog.dismissAll();
                            return;
                        }
                        nimLogin(loginType, response.getAccid(), response.getToken(), loginResponse);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        Logger.e(BindPhoneLoginActivity.this.TAG, "onError: 获取accid失败");
                        ToastUtils.showTopToast(BindPhoneLoginActivity.this, "登录失败，请重试(" + e.msg + ")");

                        // Logging out here clears the Ym session that loginYmAccount stored, so no
                        // half-finished login remains.
                        SessionManager.logout();
                        MessageLoadingDialog.dismissAll();
                    }
                });
    }

    /**
     * 云信登录
     */
    private void nimLogin(final int loginType, final String account, final String password, final LoginOtherResponse loginResponse) {
        // Ends any existing NIM session and waits 100 ms before logging in with the accid and
        // token as the account and password.
        NIMClient.getService(AuthService.class).logout();
        new Handler().postDelayed(new Runnable() {//退出后延时再登录云信
            @Override
            public void run() {
                NimUIKit.login(new LoginInfo(account, password), new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        // Saves the NIM credentials under "nim_account" and "nim_password" in the
                        // default SpUtils store.
                        SpUtils.getDefault().putString("nim_account", account);
                        SpUtils.getDefault().putString("nim_password", password);

                        if (sceneType == 100 || sceneType == 101) {
                            EventBus.getDefault().post(new YmRecordEvent(9));
                        }else if (sceneType == 102) {
                            EventBus.getDefault().post(new YmRecordEvent(2));
                        }

                        MessageLoadingDialog.dismissAll();
                        // Writes the same session fields as the emergency branch, except that the
                        // last login type comes from the loginType argument. Afterwards it runs
                        // the full user sync.
                        AppPrefs.setAuthToken(loginResponse.getToken());
                        AppPrefs.setUserAvatar(loginResponse.getAvatar_url() == null ? "" : loginResponse.getAvatar_url() + "?" + new Random().nextInt(Integer.MAX_VALUE));
                        AppPrefs.setUserName(loginResponse.getNickname() == null ? "" : loginResponse.getNickname());
                        AppPrefs.setPrefBindState(!TextUtils.isEmpty(loginResponse.getMobile_bind()));
                        AppPrefs.setUserBindMobile(loginResponse.getMobile_bind() == null ? "" : loginResponse.getMobile_bind());
                        AppPrefs.setPrefSecretPswd(!TextUtils.isEmpty(loginResponse.getSecret_pwd()) ? loginResponse.getSecret_pwd() : "");
                        AppPrefs.setPrefSecretState(loginResponse.getSecret_lock() != 0);
                        AppPrefs.setUserId(loginResponse.getUid());
                        AppPrefs.setUserLoginState(true);
                        AppPrefs.setLastLoginType(loginType);
                        AppPrefs.setAdmin(loginResponse.isAdmin());

                        ToastUtils.showTopToast(BindPhoneLoginActivity.this, "登录成功");
                        SyncUtils.syncUserInfo(BindPhoneLoginActivity.this.getContext());
                        navigateAfterLogin();
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.e(BindPhoneLoginActivity.this.TAG, "yunxin login fail-->" + code);
                        ToastUtils.showTopToast(BindPhoneLoginActivity.this, "登录失败，请重试(yx:" + code + ")");

                        // Either NIM failure logs out the session built by the earlier steps and
                        // dismisses the dialog. It shows the numeric code or exception message
                        // with a "yx:" prefix.
                        SessionManager.logout();
                        MessageLoadingDialog.dismissAll();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Logger.e(BindPhoneLoginActivity.this.TAG, "yunxin login onException-->" + exception.getMessage());
                        ToastUtils.showTopToast(BindPhoneLoginActivity.this, "登录失败，请重试(yx:" + exception.getMessage() + ")");

                        SessionManager.logout();
                        MessageLoadingDialog.dismissAll();
                    }
                });
            }
        }, 100);
    }
    // ============== YmApi注册登录结束 ==============

    private void finishActivity(){
        // Every non-join exit from navigateAfterLogin goes through here.
        finish();
    }
}
