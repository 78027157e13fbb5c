/*
 * Signs the user in by phone number with a verification code, or through a platform profile
 * fetched by UMShareAPI. Either path first logs in through JifenApi, then calls ymLogin on the Ym
 * server, then fetches a NIM accid and token and hands them to NimLoginTask, whose
 * NimLoginCallback saves the session. Fields hold the state these async steps share: sidType picks
 * the platform, loginParams and finishOnLogin let a multi-account choice replay the phone login,
 * and sendCodeView with CountdownHandler runs the resend timer. showLoginChoices runs first, since
 * its listeners set sidType and the dialog views that later steps use.
 */
package com.synofen.app.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.netresponse.LoginMobileResponse;
import com.synofen.app.bean.netresponse.LoginOtherResponse;
import com.synofen.app.bean.netresponse.MobileCodeResponse;
import com.synofen.app.bean.ymresponse.YXAccidAndTokenResponse;
import com.synofen.app.bean.ymresponse.YmLoginResponse;
import com.synofen.app.ui.activity.AccountSelectActivity;
import com.synofen.app.ui.activity.BindPhoneLoginActivity;
import com.synofen.app.widget.LoginDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import api.JifenApi;
import api2.ApiService;
import app.net.SessionManager;
import app.net2.ApiClients;
import app.network.ServiceFactory;
import app.popup.MessageLoadingDialog;
import app.log.Logger;
import app.util.NumberFormatUtils;
import app.util.ToastUtils;
import user.session.AppPrefs;

public abstract class BaseLoginActivity extends BaseActivity {

    /**
     * Values stored in sidType and sent to the server as they are; loginByPlatformInfo later turns
     * them into the int login type with Integer.valueOf, so they must stay numeric (TYPE_QQ gives
     * 3).
     */
    public static final String TYPE_QQ = "3";
    public static final String TYPE_WEIXIN = "2";
    public static final String TYPE_SINA = "4";
    /**
     * Keys read from the profile map that UMShareAPI returns; onComplete rejects a map without
     * KEY_UID.
     */
    public static final String KEY_UID = "uid";
    public static final String KEY_NAME = "name";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_ICON_URL = "iconurl";

    public LoginDialog loginDialog;
    public TextView sendCodeView;
    public String sidType; // 2是微信，3是QQ，4是微博
    /**
     * Seconds left on the resend timer; only CountdownHandler changes it.
     */
    public int countdown;
    public TextView loginCodeTip;
    /**
     * Last array submitted from the dialog, kept so onActivityResult can replay the phone login
     * after an account is picked.
     */
    public String[] loginParams;

    /**
     * The dialog listeners pick entries by index (0 QQ, 1 WeChat, 2 Sina), so reordering this
     * array changes which platform each button opens.
     */
    public SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[]{
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.SINA
    };

    /**
     * Reset to empty when the countdown reaches zero.
     */
    public String sentMobile = "";
    /**
     * Created with the activity; onDestroy clears its queue so the self-reposting tick stops.
     */
    public CountdownHandler countdownHandler = new CountdownHandler(this);
    /**
     * Sent as the third loginMobile argument; it stays empty until AccountSelectActivity returns a
     * UID.
     */
    public String accountUid = "";
    /**
     * Copy of the flag given to showLoginChoices, because the replay in onActivityResult has no
     * other source for it.
     */
    public boolean finishOnLogin = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the authorization started in loginByThirdParty can reach its
        // UMAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // 103 is the request code loginByMobile uses for AccountSelectActivity; the chosen UID is
        // stored and the saved credentials are sent again with it attached.
        if (requestCode == 103 && RESULT_OK == resultCode) {
            accountUid = data.getStringExtra("UID");
            loginByMobile(loginParams, finishOnLogin);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, including a queued tick that would otherwise
        // keep reposting itself.
        if (null != countdownHandler) countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 第三方登录选择框
     */
    public void showLoginDialog() {
        showLoginChoices(false);
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(final String phone) {
        // On success this shows the tip, disables the send button and starts a 60 second
        // countdown. sendCodeView must already be set, as the code listener in showLoginChoices
        // does before calling here.
        ServiceFactory.createService(JifenApi.class).sendMobileCode(phone)
                .compose(new RemoteTransformer<MobileCodeResponse>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<MobileCodeResponse>(this) {
                    @Override
                    public void onNext(MobileCodeResponse mobileCodeResponse) {
                        if (null != loginCodeTip) {
                            loginCodeTip.setVisibility(View.VISIBLE);
                            loginCodeTip.setText("已经向" + phone + "发送一条验证信息");
                        }
                        sendCodeView.setEnabled(false);

                        // what 1 with obj 60 tells CountdownHandler to load 60 as the start value.
                        Message message = countdownHandler.obtainMessage();
                        message.obj = 60;
                        message.what = 1;
                        countdownHandler.sendMessage(message);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 登录/注册-码蚁平台
     *
     * @param loginType      0：手机登录；2：微信登录；3：QQ登录；4：微博登录
     * @param sentMobile     绑定的手机号（无则为空）
     * @param mobileResponse 手机登录返回数据
     * @param otherResponse  第三方登录返回数据
     * @param finishOnLogin  是否在登录后finish
     */
    private void loginYmServer(final int loginType, final String sentMobile,
                               final LoginMobileResponse mobileResponse, final LoginOtherResponse otherResponse,
                               final boolean finishOnLogin) {
        // loginType 0 reads the profile from mobileResponse and any other value reads
        // otherResponse. Callers pass null for the unused response and a non-null value for the
        // one in use.
        String userName;
        String iconUrl;
        String uid;
        if (0 == loginType) {
            userName = mobileResponse.getNickname();
            iconUrl = mobileResponse.getAvatar_url();
            uid = mobileResponse.getUid() + "";
        } else {
            userName = otherResponse.getNickname();
            iconUrl = otherResponse.getAvatar_url();
            uid = otherResponse.getUid() + "";
        }
        ApiClients.createYmApiService(ApiService.class)
                // 参数顺序：mobile、nickname、icon、platformUid
                .ymLogin(sentMobile, userName, iconUrl, uid)
                .compose(new YmRemoteTransformer<YmLoginResponse>(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<YmLoginResponse>(getContext()) {
                    @Override
                    public void onCatchNext(YmLoginResponse ymLoginResponse) throws Exception {
                        // The Ym session is stored before the NIM step. If that step fails,
                        // fetchYunxinAccount and NimLoginCallback call
                        // SessionManager.clearUserCache.
                        AppPrefs.setYmLoginState(true);
                        AppPrefs.setYmUserToken(NumberFormatUtils.nullToEmpty(ymLoginResponse.getToken()));
                        AppPrefs.setYmUserId(ymLoginResponse.getUid());
                        AppPrefs.setModelId(ymLoginResponse.getModelId());
                        AppPrefs.setYoudouCount(ymLoginResponse.getYdAmount());
                        // Only memStatus 1 counts as VIP; any other value stores false.
                        AppPrefs.setMmVipState(ymLoginResponse.getMemStatus() == 1);
                        AppPrefs.setMmVipDate(ymLoginResponse.getMemExpireDate());

                        // 请求获取网易云信相关账号信息
                        fetchYunxinAccount(loginType, sentMobile, mobileResponse, otherResponse, finishOnLogin);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);

                        MessageLoadingDialog.dismissAll();
                        ToastUtils.showTopToast(BaseLoginActivity.this, "登录失败，请重试");
                    }
                });
    }

    /**
     * Builds and shows the LoginDialog, and returns at once if the activity is finishing.
     * finishOnLogin is captured by every listener and travels down the whole chain to
     * NimLoginCallback, which finishes the activity after a successful login.
     */
    public void showLoginChoices(final boolean finishOnLogin) {
        if (isFinishing()) return;
        LoginDialog.Builder builder = new LoginDialog.Builder(this);
        builder.setQqClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // sidType is set before the platform call because loginByPlatformInfo reads it
                // only after the platform callback returns.
                sidType = TYPE_QQ;
                loginByThirdParty(shareMedias[0], finishOnLogin);
            }
        });
        builder.setSinaClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                sidType = TYPE_SINA;
                loginByThirdParty(shareMedias[2], finishOnLogin);
            }
        });
        builder.setWechatClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
                sidType = TYPE_WEIXIN;
                loginByThirdParty(shareMedias[1], finishOnLogin);
            }
        });
        builder.setLoginListener(new LoginDialog.LoginCallback() {
            @Override
            public void onSubmit(DialogInterface dialog, String[] logins, View layout) {
                // The views are looked up from the dialog layout on each submit, because
                // sendVerifyCode and CountdownHandler update them.
                loginCodeTip = (TextView) layout.findViewById(R.id.tv_login_code_tip);
                sendCodeView = layout.findViewById(R.id.tv_send_code_mobile);
                // Saved for the multi-account replay in onActivityResult.
                loginParams = logins;
                BaseLoginActivity.this.finishOnLogin = finishOnLogin;
                loginByMobile(logins, finishOnLogin);
            }
        });
        builder.setCodeListener(new LoginDialog.LoginCallback() {
            @Override
            public void onSubmit(DialogInterface dialog, String[] logins, View layout) {
                loginCodeTip = (TextView) layout.findViewById(R.id.tv_login_code_tip);
                sendCodeView = layout.findViewById(R.id.tv_send_code_mobile);
                // logins[0] is the phone number the code is sent to.
                sendVerifyCode(logins[0]);
            }
        });
        loginDialog = builder.create();
        loginDialog.getWindow().setWindowAnimations(R.style.DialogLoginAnim);
        loginDialog.show();
    }


    /**
     * Asks UMShareAPI for the platform profile. The listener shows the loading dialog on start and
     * hides it on error, cancel or bad data. A map that holds a uid goes on to
     * loginByPlatformInfo, which keeps the dialog up through the later steps.
     */
    public void loginByThirdParty(SHARE_MEDIA share_media, final boolean finishOnLogin) {
        if (isFinishing()) return;
        UMAuthListener listener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                MessageLoadingDialog.showLoading(BaseLoginActivity.this);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i,
                                   Map<String, String> map) {
                // A null platform or map ends quietly: only the loading dialog closes and no toast
                // is shown.
                if (null == share_media || null == map) {
                    MessageLoadingDialog.dismissFor(BaseLoginActivity.this);
                    return;
                }
                if (map.containsKey(KEY_UID)) {
                    loginByPlatformInfo(map, finishOnLogin);
                } else {
                    ToastUtils.showTopToast(BaseLoginActivity.this, "第三方登入获取到数据异常，请稍后再试");
                    MessageLoadingDialog.dismissFor(BaseLoginActivity.this);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i,
                                Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.showTopToast(BaseLoginActivity.this, "授权登录失败");
                MessageLoadingDialog.dismissFor(BaseLoginActivity.this);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils.showTopToast(BaseLoginActivity.this, "授权已取消");
                MessageLoadingDialog.dismissFor(BaseLoginActivity.this);
            }
        };
        UMShareAPI.get(this).getPlatformInfo(this, share_media, listener);
    }

    public void loginByMobile(String[] strings, final boolean finishOnLogin) {
        // Any array that does not have exactly two elements is ignored, before the loading dialog
        // appears.
        if (2 != strings.length) return;
        MessageLoadingDialog.showLoading(this);
        // applyLoading comes from BaseActivity. accountUid is empty on a first attempt and set
        // only after an account choice.
        ServiceFactory.createService(JifenApi.class)
                .loginMobile(strings[0], strings[1], accountUid)
                .compose(BaseLoginActivity.this.<LoginMobileResponse>applyLoading())
                .compose(BaseLoginActivity.this.<LoginMobileResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<LoginMobileResponse>(BaseLoginActivity.this) {
                    @Override
                    public void onNext(LoginMobileResponse jsonObject) {
                        MobclickAgent.onEvent(BaseLoginActivity.this, "27");
                        // 多账号列表选择，如果账号列表为空或者账号数为1，直接登录；大于1时跳转账号选择页面，然后返回跳转数据在onActivityResult()方法
                        if (null != jsonObject.getAccountList() && 1 < jsonObject.getAccountList().size()) {
                            Intent intent = new Intent(BaseLoginActivity.this, AccountSelectActivity.class);
                            intent.putParcelableArrayListExtra("account_bean_list", (ArrayList) jsonObject.getAccountList());
                            startActivityForResult(intent, 103);
                            // The loading dialog closes here because the flow now waits for
                            // onActivityResult with code 103.
                            MessageLoadingDialog.dismissFor(BaseLoginActivity.this);
                        } else {
                            // Login type 0 marks the phone path; a null bound mobile is sent as an
                            // empty string.
                            loginYmServer(0, null == jsonObject.getMobile_bind() ? "" : jsonObject.getMobile_bind(), jsonObject, null, finishOnLogin);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        MessageLoadingDialog.dismissFor(BaseLoginActivity.this);
                    }
                });
    }


    /**
     * A non-static inner class that reads and writes the activity's countdown, sendCodeView and
     * sentMobile directly. Message 1 loads the start value, and message 2 is a tick that reposts
     * itself every 1000 ms. Starting from 60, the first tick runs at once and shows 59s. After 59
     * more ticks countdown reaches 0: the briefly set 0s text is replaced by the normal label, the
     * button is enabled again, and the tick just queued is removed.
     */
    public class CountdownHandler extends Handler {
        public final WeakReference<Context> contextRef;

        public CountdownHandler(Context context) {
            super();
            this.contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // obj must be an Integer; sendVerifyCode supplies 60.
                    countdown = (int) msg.obj;
                    countdownHandler.sendEmptyMessageDelayed(2, 0);
                    break;
                case 2:
                    countdown--;
                    if (null != sendCodeView)
                        sendCodeView.setText("重新获取" + countdown + "s");
                    // Queued before the zero check so that removeMessages below can cancel it when
                    // the timer ends.
                    countdownHandler.sendEmptyMessageDelayed(2, 1000);
                    if (0 == countdown) {
                        sentMobile = "";
                        if (null != sendCodeView) {
                            sendCodeView.setEnabled(true);
                            sendCodeView.setText(getString(R.string.send_code));
                        }
                        countdownHandler.removeMessages(2);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Turns the platform profile into a JifenApi openid login; sidType must already be set by a
     * dialog listener. Gender 男 maps to "0", 女 to "1", and anything else, null included, to "2".
     */
    public void loginByPlatformInfo(Map<String, String> map, final boolean finishOnLogin) {
        final String uid = map.get(KEY_UID);
        final String name = map.get(KEY_NAME);
        final String genderStr = map.get(KEY_GENDER);
        final String iconUrl = map.get(KEY_ICON_URL);
        String sex;
        if ("男".equals(genderStr)) {
            sex = "0";
        } else if ("女".equals(genderStr)) {
            sex = "1";
        } else {
            sex = "2";
        }
        ServiceFactory.createService(JifenApi.class)
                .loginByOpenId(sidType, uid, name, sex, iconUrl)
                .compose(new RemoteTransformer<LoginOtherResponse>(BaseLoginActivity.this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<LoginOtherResponse>(BaseLoginActivity.this) {
                    @Override
                    public void onNext(LoginOtherResponse loginResponse) {
                        // Records one MobclickAgent event per known platform; any other sidType
                        // records nothing.
                        switch (sidType) {
                            case TYPE_WEIXIN:
                                MobclickAgent.onEvent(BaseLoginActivity.this, "25");
                                break;
                            case TYPE_QQ:
                                MobclickAgent.onEvent(BaseLoginActivity.this, "26");
                                break;
                            case TYPE_SINA:
                                MobclickAgent.onEvent(BaseLoginActivity.this, "24");
                                break;
                            default:
                                break;
                        }
                        // sidType is parsed into the int login type (TYPE_QQ becomes 3), which
                        // NimLoginCallback later stores as the last login type.
                        loginYmServer(Integer.valueOf(sidType), null == loginResponse.getMobile_bind() ? "" : loginResponse.getMobile_bind(), null, loginResponse, finishOnLogin);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        MessageLoadingDialog.dismissFor(BaseLoginActivity.this);
                        // Any error closes both the loading dialog and the login dialog.
                        if (null != loginDialog && loginDialog.isShowing()) loginDialog.dismiss();
                        // Code 409 opens BindPhoneLoginActivity with the platform profile and
                        // sidType, and finishes this activity if finishOnLogin is set; other codes
                        // end after super.onError.
                        if (409 == e.code) {
                            // jump to bind
                            Intent intent = new Intent(BaseLoginActivity.this, BindPhoneLoginActivity.class);
                            intent.putExtra("intent_sidtype", sidType);
                            intent.putExtra("intent_openid", uid);
                            intent.putExtra("INTENT_NICK", name);
                            intent.putExtra("INTENT_SEX", sex);
                            intent.putExtra("INTENT_AVATAR", iconUrl);
                            startActivity(intent);
                            if (finishOnLogin) BaseLoginActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * Fetches the NIM accid and token from the Ym server, and goes on to loginNimAccount only when
     * both are non-empty. An empty value or an error shows the retry toast, clears the user cache
     * and closes all loading dialogs.
     */
    private void fetchYunxinAccount(final int loginType,
                                    final String sentMobile,
                                    final LoginMobileResponse mobileResponse,
                                    final LoginOtherResponse otherResponse,
                                    final boolean finishOnLogin) {

        ApiClients.createYmApiService(ApiService.class)
                .getAccidAndToken()
                .compose(new YmRemoteTransformer<YXAccidAndTokenResponse>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<YXAccidAndTokenResponse>(BaseLoginActivity.this) {
                    @Override
                    public void onCatchNext(YXAccidAndTokenResponse ymAccidAndTokenResponse) throws Exception {
                        if (ymAccidAndTokenResponse != null &&
                                !TextUtils.isEmpty(ymAccidAndTokenResponse.getAccid())
                                && !TextUtils.isEmpty(ymAccidAndTokenResponse.getToken())) {
                            loginNimAccount(loginType, sentMobile, ymAccidAndTokenResponse.getAccid(), ymAccidAndTokenResponse.getToken(), mobileResponse, otherResponse, finishOnLogin);
                        } else {
                            ToastUtils.showTopToast(BaseLoginActivity.this, "登录失败，请重试");
                            SessionManager.clearUserCache();
                            MessageLoadingDialog.dismissAll();
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        Logger.error(TAG, "onError: 获取accid失败");
                        ToastUtils.showTopToast(BaseLoginActivity.this, "登录失败，请重试");
                        SessionManager.clearUserCache();
                        MessageLoadingDialog.dismissAll();
                    }
                });
    }

    /**
     * new Handler() binds to the calling thread's Looper, so NimLoginTask runs on that thread.
     * account and password are the accid and token; the other arguments are only carried along for
     * NimLoginCallback.
     */
    private void loginNimAccount(final int loginType,
                                 String sentMobile,
                                 String account,
                                 String password,
                                 final LoginMobileResponse mobileResponse,
                                 final LoginOtherResponse otherResponse,
                                 final boolean finishOnLogin) {
        // 登录之前先登出
        NIMClient.getService(AuthService.class).logout();
        // 延迟100毫秒后登录云信账号
        new Handler().postDelayed(
                new NimLoginTask(this, account, password, loginType, sentMobile, mobileResponse,
                        otherResponse, finishOnLogin), 100);
    }

}
