/*
 * Offers a one-tap sign-in with the social platform the user last logged in with, as read from
 * AppPrefs, and can hand off to the full LoginActivity instead. A tap on tv_login picks the
 * platform, asks the share SDK for the user's profile, and posts it to the app server's loginOther
 * endpoint. When AppPrefs.isEmergency() holds, the session is stored at once. Otherwise a
 * secondary account login, an accid/token fetch and an IM login run in sequence, and the session
 * is stored only after the IM login succeeds. The loading dialog shown in authorize stays up
 * across these steps until a success or failure handler down the chain dismisses it.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Random;

import api.JifenApi;
import api2.ApiService;
import app.core.ActivityStack;
import app.net.SessionManager;
import app.net2.ApiClients;
import app.network.ServiceFactory;
import app.popup.MessageLoadingDialog;
import app.util.ClickThrottle;
import app.core.ImageLoader2;
import app.log.Logger;
import app.util.PackageUtils;
import app.util.SpUtils;
import app.util.NumberFormatUtils;
import app.util.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import com.jaeger.library.StatusBarUtil;
import user.session.AppPrefs;

public class QuickLoginActivity extends BaseActivity {
    /**
     * Indexed by authorizeSelectedPlatform: 0 is QQ, 1 WEIXIN and 2 SINA, so reordering the array
     * changes which platform each case opens.
     */
    public SHARE_MEDIA[] platforms = new SHARE_MEDIA[]{SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA};
    /**
     * These codes are sent to the server as loginType and saved back as the last login type,
     * sharing values with the cases on AppPrefs.getLastLoginType; for example, TYPE_WEIXIN "2" is
     * saved as 2 and read back as case 2.
     */
    public static final String TYPE_QQ = "3";
    public static final String TYPE_WEIXIN = "2";
    public static final String TYPE_WEIBO = "4";
    /**
     * Null until authorizeSelectedPlatform chooses a platform; the network callbacks read it later
     * to send and store the type.
     */
    public String loginType;
    @BindView(R.id.iv_avatar)
    public ImageView avatarIv;
    @BindView(R.id.tv_desc)
    public TextView mTvDesc;

    /**
     * Keys of the profile map the share SDK passes to onComplete; only KEY_UID is checked, so the
     * others may be absent and then flow on as null.
     */
    public static final String KEY_UID = "uid";
    public static final String KEY_NAME = "name";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_ICON_URL = "iconurl";
    /**
     * Decides how a successful login closes the screen: only this activity finishes when true,
     * otherwise the stack is cleared down to the main activity.
     */
    public boolean fromPicDetail;
    /**
     * Passed on to BindPhoneLoginActivity and checked after the IM login to choose which
     * YmRecordEvent to post.
     */
    public int scene;

    /**
     * Maps the stored last login type to a platform, checks that the needed app is installed for
     * types 2 and 3, then starts authorization; type 4 runs without an install check, and any
     * other type does nothing, so the tap has no effect.
     */
    private void authorizeSelectedPlatform() {
        int loginType = AppPrefs.getLastLoginType();

        switch (loginType) {
            case 2:
                //  微信
                if (!PackageUtils.isWeChatInstalled(this)){
                    ToastUtils.showTopToast(this, "未安装微信");
                    return;
                }
                PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID",
                        "YOUR_WEIXIN_APP_SECRET");
                // loginType must be set before authorize, because the callbacks read it when
                // posting to the server.
                this.loginType = TYPE_WEIXIN;
                authorize(platforms[1]);
                break;
            case 3:
                //  QQ
                if (!PackageUtils.isQQInstalled(this)) {
                    ToastUtils.showTopToast(this, "未安装QQ");
                    return;
                }
                this.loginType = TYPE_QQ;
                authorize(platforms[0]);
                break;
            case 4:
                //  微博
                this.loginType = TYPE_WEIBO;
                authorize(platforms[2]);
                break;
            default:
                break;
        }
    }


    @Override
    public void initVariables() {
        // Both extras default when absent: false means the stack is cleared on success, and scene
        // 0 posts no record event.
        fromPicDetail = getIntent().getBooleanExtra("isFromPicDetail", false);
        scene = getIntent().getIntExtra("scene", 0);
    }

    @Override
    public void initViews() {
        // The light status bar flag needs API 23, hence the guard; older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Shows the avatar saved at the last login, with the placeholder drawable until it loads.
        ImageLoader2.getRequestManager(this)
                .load(AppPrefs.getLastLoginAvatar())
                .placeholder(R.drawable.icon_unlogin)
                .circleCrop()
                .into(avatarIv);

        // Uses the same type codes as authorizeSelectedPlatform; an unknown type leaves the
        // layout's default text.
        int loginType = AppPrefs.getLastLoginType();
        switch (loginType) {
            case 2:
                mTvDesc.setText("你已授权微信登录");
                break;
            case 3:
                mTvDesc.setText("你已授权QQ登录");
                break;
            case 4:
                mTvDesc.setText("你已授权微博登录");
                break;

            default:
                break;
        }

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_qucik_login;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK; without it, the platform's auth screen returns but
        // the listener built in authorize is never called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_back, R.id.tv_login, R.id.tv_other_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_login:
                if (ClickThrottle.isSlowClick()) return;
                authorizeSelectedPlatform();
                break;

            case R.id.tv_other_login:
                // Opens the full login screen and finishes this one, so back does not return here.
                Intent i = new Intent();
                i.setClass(getContext(), LoginActivity.class);
                startActivity(i);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Shows a loading dialog and asks the share SDK for the user's profile on the given platform;
     * the listener decides the next step, and its non-success branches dismiss the dialog. Nothing
     * happens when the activity is already finishing.
     */
    private void authorize(SHARE_MEDIA shareMedia) {
        if (isFinishing()) {
            return;
        }
        final UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // A missing platform or map ends the flow quietly, only closing the dialog, while
                // a map without the uid key also gets an error toast.
                if (share_media == null || map == null) {
                    MessageLoadingDialog.dismissAll();
                    return;
                }

                if (map.containsKey(KEY_UID)) {
                    loginWithThirdParty(map);
                } else {
                    MessageLoadingDialog.dismissAll();
                    ToastUtils.showTopToast(QuickLoginActivity.this, "第三方登入获取到数据异常，请稍后再试");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                throwable.printStackTrace();
                MessageLoadingDialog.dismissAll();
                ToastUtils.showTopToast(QuickLoginActivity.this, "授权登录失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                MessageLoadingDialog.dismissAll();
                ToastUtils.showTopToast(QuickLoginActivity.this, "授权已取消");
            }
        };
        // Dialogs must be shown on the UI thread; this one stays open through loginWithThirdParty
        // and the later steps until a handler closes it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageLoadingDialog.showLoading(getContext());
            }
        });
        UMShareAPI.get(this).getPlatformInfo(this, shareMedia, umAuthListener);
    }

    /**
     * Posts the platform profile to the app server, then either stores the session locally or
     * chains into loginYmAccount. openid, nick, gender and iconurl are kept as locals so the error
     * path can pass them to the phone-binding screen.
     */
    private void loginWithThirdParty(Map<String, String> map) {
        String openid = map.get(KEY_UID);
        final String nick = map.get(KEY_NAME);
        String genderStr = map.get(KEY_GENDER);
        String gender;
        // The gender text becomes a code: "男" gives "0", "女" gives "1", and anything else, null
        // included, gives "2".
        if ("男".equals(genderStr)) {
            gender = "0";
        } else if ("女".equals(genderStr)) {
            gender = "1";
        } else {
            gender = "2";
        }
        final String iconurl = map.get(KEY_ICON_URL);

        ServiceFactory.createService(JifenApi.class)
                .loginOther(loginType, map.get(KEY_UID), map.get(KEY_NAME),
                        gender, map.get(KEY_ICON_URL))
                .compose(new RemoteTransformer(QuickLoginActivity.this))
                .compose(QuickLoginActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<LoginOtherResponse>(QuickLoginActivity.this) {
                    @Override
                    public void onNext(final LoginOtherResponse result) {
                        /**三方登录统计*/
                        switch (loginType) {
                            case TYPE_QQ:
                                //qq
                                MobclickAgent.onEvent(QuickLoginActivity.this, "26");
                                break;
                            case TYPE_WEIXIN:
                                //微信
                                MobclickAgent.onEvent(QuickLoginActivity.this, "25");
                                break;
                            case TYPE_WEIBO:
                                //微博
                                MobclickAgent.onEvent(QuickLoginActivity.this, "24");
                                break;
                        }


                        // When isEmergency holds, the secondary account and IM logins are skipped
                        // and the session fields are saved straight from this response.
                        if (AppPrefs.isEmergency()){
                            MessageLoadingDialog.dismissAll();
                            AppPrefs.setAuthToken(result.getToken());
                            //  头像
                            AppPrefs.setUserAvatar(result.getAvatar_url() == null ? "" :
                                    result.getAvatar_url() + "?" + new Random().nextInt(Integer.MAX_VALUE));
                            //  昵称
                            AppPrefs.setUserName(result.getNickname() == null ? "" : result.getNickname());

                            //  是否绑定了手机
                            AppPrefs.setPrefBindState(!TextUtils.isEmpty(result.getMobile_bind()));
                            //  绑定的手机号
                            AppPrefs.setUserBindMobile(result.getMobile_bind() == null ? "" :
                                    result.getMobile_bind());
                            AppPrefs.setPrefSecretPswd(TextUtils.isEmpty(result.getSecret_pwd()) ? "" :
                                    result.getSecret_pwd());
                            AppPrefs.setPrefSecretState(result.getSecret_lock() != 0);
                            //  用户id
                            AppPrefs.setUserId(result.getUid());
                            AppPrefs.setUserLoginState(true);
                            //  上一次登录类型
                            AppPrefs.setLastLoginType(Integer.valueOf(loginType));
                            AppPrefs.setAdmin(result.isAdmin());
                            ToastUtils.showTopToast("登录成功");

                            SyncUtils.syncMmUserInfoOnly(getContext());

                            // The result is set before finishing so that a caller that started
                            // this screen for a result sees RESULT_OK.
                            setResult(RESULT_OK);
                            if (fromPicDetail) {
                                finish();
                            } else {
                                ActivityStack.getInstance().finishAllExceptMain();
                            }
                        }else {
                            // A null bound mobile is sent as an empty string, and the whole
                            // response travels down the chain so loginNim can save it once the IM
                            // login works.
                            loginYmAccount(Integer.valueOf(loginType), result.getMobile_bind() != null ? result.getMobile_bind() : "", result);
                        }

                    }

                    @Override
                    public void onError(ErrorException e) {
                        // The parent observer handles the error first; the dialog is closed for
                        // every error, and only code 409 goes on to the phone-binding screen with
                        // the profile collected above.
                        super.onError(e);
                        MessageLoadingDialog.dismissAll();
                        //  用户还没有绑定手机
                        if (409 == e.code) {
                            //  跳转至绑定手机页面
                            Intent intent = new Intent(QuickLoginActivity.this,
                                    BindPhoneLoginActivity.class);
                            intent.putExtra("intent_sidtype", loginType);//第三方类型
                            intent.putExtra("intent_openid", openid);
                            intent.putExtra("INTENT_NICK", nick);
                            intent.putExtra("INTENT_SEX", gender);
                            intent.putExtra("INTENT_AVATAR", iconurl);
                            intent.putExtra("scene", scene);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * Second step of the non-emergency path: logs into the secondary service with the user's
     * nickname, avatar and uid, stores the returned Ym account state, and hands over to
     * fetchYxAccid. These Ym prefs are written before the later steps run, so they are already set
     * if fetchYxAccid or loginNim fails.
     */
    private void loginYmAccount(final int sidType, String mobile, final LoginOtherResponse otherResponse){
        ApiService apiService = ApiClients.createYmApiService(ApiService.class);
        // The int uid is joined with an empty string so it is sent as text.
        apiService.ymLogin(mobile, otherResponse.getNickname(), otherResponse.getAvatar_url(), otherResponse.getUid()+"")
                .compose(new YmRemoteTransformer(getContext()))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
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
                        fetchYxAccid(sidType, otherResponse);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // A failure here only closes the dialog and shows a toast; the later steps
                        // also call SessionManager.clearUserCache.
                        MessageLoadingDialog.dismissAll();
                        ToastUtils.showTopToast(QuickLoginActivity.this, "登录失败，请重试");
                    }
                });
    }

    /**
     * Third step: fetches the IM account id and token and passes them to loginNim; a null
     * response, or either value empty, counts as failure.
     */
    private void fetchYxAccid(final int sidType, final LoginOtherResponse otherResponse) {
        ApiService apiService = ApiClients.createYmApiService(ApiService.class);
        apiService.getAccidAndToken()
                .compose(new YmRemoteTransformer(QuickLoginActivity.this))
                .compose(QuickLoginActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<YXAccidAndTokenResponse>(QuickLoginActivity.this) {
                    @Override
                    public void onCatchNext(YXAccidAndTokenResponse response) throws Exception {
                        if (response == null || TextUtils.isEmpty(response.getAccid()) || TextUtils.isEmpty(response.getToken())) {
                            ToastUtils.showTopToast(QuickLoginActivity.this, "登录失败，请重试");
                            // Failure ends the flow here, before any of the main session prefs
                            // have been written.
                            SessionManager.clearUserCache();
                            MessageLoadingDialog.dismissAll();
                        } else {
                            loginNim(sidType, response.getAccid(), response.getToken(), otherResponse);
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        Logger.error(QuickLoginActivity.this.TAG, "onError: 获取accid失败");
                        ToastUtils.showTopToast(QuickLoginActivity.this, "登录失败，请重试");
                        SessionManager.clearUserCache();
                        MessageLoadingDialog.dismissAll();
                    }
                });
    }

    /**
     * Last step: logs out of the IM client, waits 100 ms on a Handler, then logs in with the
     * fetched accid and token. Only onSuccess writes the main session from otherResponse and
     * closes the screen, so the app counts as logged in only after the IM login has worked.
     */
    private void loginNim(final int sidType, final String account, final String token, final LoginOtherResponse otherResponse) {

        NIMClient.getService(AuthService.class).logout();
        //  先登出，延迟100毫秒再登录
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final LoginInfo info = new LoginInfo(account, token);
                RequestCallback<LoginInfo> callback =
                        new RequestCallback<LoginInfo>() {

                            @Override
                            public void onSuccess(LoginInfo param) {
                                //保存账号
                                SpUtils.getDefault().putString("nim_account", account);
                                SpUtils.getDefault().putString("nim_password", token);

                                // Scenes 100 and 101 post YmRecordEvent(9), 102 posts
                                // YmRecordEvent(2), and any other scene, such as the default 0,
                                // posts nothing.
                                if (scene == 100 || scene == 101) {
                                    EventBus.getDefault().post(new YmRecordEvent(9));
                                }else if (scene == 102){
                                    EventBus.getDefault().post(new YmRecordEvent(2));
                                }
                                MessageLoadingDialog.dismissAll();
                                AppPrefs.setAuthToken(otherResponse.getToken());
                                //  头像
                                AppPrefs.setUserAvatar(otherResponse.getAvatar_url() == null ? "" :
                                        otherResponse.getAvatar_url() + "?" + new Random().nextInt(Integer.MAX_VALUE));
                                //  昵称
                                AppPrefs.setUserName(otherResponse.getNickname() == null ? "" : otherResponse.getNickname());

                                //  是否绑定了手机
                                AppPrefs.setPrefBindState(!TextUtils.isEmpty(otherResponse.getMobile_bind()));
                                //  绑定的手机号
                                AppPrefs.setUserBindMobile(otherResponse.getMobile_bind() == null ? "" :
                                        otherResponse.getMobile_bind());
                                AppPrefs.setPrefSecretPswd(TextUtils.isEmpty(otherResponse.getSecret_pwd()) ? "" :
                                        otherResponse.getSecret_pwd());
                                AppPrefs.setPrefSecretState(otherResponse.getSecret_lock() != 0);
                                //  用户id
                                AppPrefs.setUserId(otherResponse.getUid());
                                AppPrefs.setUserLoginState(true);
                                //  上一次登录类型
                                AppPrefs.setLastLoginType(sidType);
                                AppPrefs.setAdmin(otherResponse.isAdmin());

                                ToastUtils.showTopToast("登录成功");
                                // This path calls SyncUtils.syncUserInfo, while the isEmergency
                                // path calls syncMmUserInfoOnly.
                                SyncUtils.syncUserInfo(getContext());
                                setResult(RESULT_OK);

                                if(fromPicDetail) {
                                    finish();
                                } else {
                                    ActivityStack.getInstance().finishAllExceptMain();
                                }

                            }

                            @Override
                            public void onFailed(int code) {
                                // Both failure callbacks recover the same way: log, toast, clear
                                // the user cache and close the dialog.
                                Logger.error(QuickLoginActivity.this.TAG, "yunxin login fail-->" + code);
                                ToastUtils.showTopToast(QuickLoginActivity.this, "登录失败，请重试");
                                SessionManager.clearUserCache();
                                MessageLoadingDialog.dismissAll();
                            }

                            @Override
                            public void onException(Throwable exception) {
                                Logger.error(QuickLoginActivity.this.TAG, "yunxin login onException-->" + exception.getMessage());
                                ToastUtils.showTopToast(QuickLoginActivity.this, "登录失败，请重试");
                                SessionManager.clearUserCache();
                                MessageLoadingDialog.dismissAll();
                            }
                        };
                NimUIKit.login(info, callback);
            }
        }, 100);
    }

}
