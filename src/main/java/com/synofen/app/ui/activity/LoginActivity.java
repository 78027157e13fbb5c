package com.synofen.app.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.base.BaseLoginActivity;
import com.synofen.app.bean.eventbus.YmRecordEvent;
import com.jaeger.library.StatusBarUtil;
import com.umeng.socialize.PlatformConfig;

import org.greenrobot.eventbus.EventBus;

import app.ads.helper.LoginRedirect;
import app.core.ActivityStack;
import app.util.ClickThrottle;
import app.util.PackageUtils;
import app.util.RegexUtils;
import app.util.SpUtils2;
import app.util.ToastUtils;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import user.session.AppPrefs;

/**
 * 登录页：手机号 + 验证码登录、一键登录、QQ / 微信 / 微博登录。
 * 登录流程都在 BaseLoginActivity 里，登录成功后 NimLoginCallback 关闭本页（finishOnLogin）。
 * Extras: isFromPicDetail (only this screen closes after login, else all but the main screen),
 * scene (100/101/102 post a YmRecordEvent after login), forbidden_back (back does nothing),
 * intent_login_hint (1: show a hint that this action needs login).
 */
public class LoginActivity extends BaseLoginActivity {

    public EditText mEtPhone;
    public EditText mEtCode;
    public TextView mTvSendCode;
    public TextView mTvLogin;
    public TextView mTvOneKeyLogin;
    public LinearLayout rootLl;
    public ImageView mIvSina;
    public ImageView mIvQq;
    public ImageView mIvWechat;
    public ImageView mIvBack;

    public boolean fromPicDetail;
    public int scene;
    public boolean forbiddenBack;
    public int loginHint;
    /** Whether a user was already logged in when this screen opened. */
    public boolean loggedInAtStart;
    public boolean loginHandled;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    public void initVariables() {
        fromPicDetail = getIntent().getBooleanExtra("isFromPicDetail", false);
        scene = getIntent().getIntExtra("scene", 0);
        forbiddenBack = getIntent().getBooleanExtra("forbidden_back", false);
        loginHint = getIntent().getIntExtra("intent_login_hint", 0);
        loggedInAtStart = AppPrefs.isUserLoggedIn();
        finishOnLogin = true;
    }

    @Override
    public void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // BaseLoginActivity's countdown writes to sendCodeView.
        sendCodeView = mTvSendCode;
        mEtPhone.setText(AppPrefs.getLastLoginMobile());
        mEtPhone.setSelection(mEtPhone.getText().length());
        // Same switches as the login dialog: each platform button can be hidden by config.
        mIvSina.setVisibility((boolean) SpUtils2.get("wb_login_visibility", true) ? View.VISIBLE : View.GONE);
        mIvQq.setVisibility((boolean) SpUtils2.get("qq_login_visibility", true) ? View.VISIBLE : View.GONE);
        mIvWechat.setVisibility((boolean) SpUtils2.get("wx_login_visibility", true) ? View.VISIBLE : View.GONE);
        if (forbiddenBack) {
            mIvBack.setVisibility(View.GONE);
        }
        if (loginHint == 1) {
            ToastUtils.showTopToast(this, "请先登录");
        }
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code: {
                String phone = mEtPhone.getText().toString().trim();
                if (checkPhone(phone)) {
                    sentMobile = phone;
                    sendVerifyCode(phone);
                }
                break;
            }
            case R.id.tv_login: {
                if (ClickThrottle.isFastClick()) return;
                String phone = mEtPhone.getText().toString().trim();
                String code = mEtCode.getText().toString().trim();
                if (!checkPhone(phone)) {
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showTopToast(this, "请输入验证码");
                    return;
                }
                loginParams = new String[]{phone, code};
                loginByMobile(loginParams, true);
                break;
            }
            case R.id.tv_one_key_login:
                oneKeyLogin();
                break;
            case R.id.iv_qq:
                if (!PackageUtils.isQQInstalled(this) && !PackageUtils.isPackageInstalled(this, "com.tencent.mobileqq")) {
                    ToastUtils.showTopToast(this, "未安装QQ");
                    return;
                }
                sidType = TYPE_QQ;
                loginByThirdParty(shareMedias[0], true);
                break;
            case R.id.iv_wechat:
                if (!PackageUtils.isWeChatInstalled(this) && !PackageUtils.isPackageInstalled(this, "com.tencent.mm")) {
                    ToastUtils.showTopToast(this, "未安装微信");
                    return;
                }
                PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
                sidType = TYPE_WEIXIN;
                loginByThirdParty(shareMedias[1], true);
                break;
            case R.id.iv_sina:
                sidType = TYPE_SINA;
                loginByThirdParty(shareMedias[2], true);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Same checks as the login dialog: a number must be given and look like a phone number.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showTopToast(this, "手机号码不能为空");
            return false;
        }
        if (!RegexUtils.isPhoneNumber(phone)) {
            ToastUtils.showTopToast(this, "手机格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 一键登录要由运营商网络取号；取号不可用时退回本页的验证码登录。
     */
    private void oneKeyLogin() {
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            ToastUtils.showTopToast(this, "当前网络环境不支持一键登录，请使用验证码登录");
            mEtPhone.requestFocus();
        }
    }

    @Override
    public void onBackPressed() {
        if (forbiddenBack) {
            return;
        }
        super.onBackPressed();
        // Leaving without logging in drops what was to happen after the login.
        LoginRedirect.clearPending();
    }

    /**
     * NimLoginCallback finishes this screen once the whole login went through; the scene record,
     * the pending redirect and the closing of the screens above the main one happen here, as in
     * QuickLoginActivity and BindPhoneLoginActivity.
     */
    @Override
    public void finish() {
        if (!loginHandled && !loggedInAtStart && AppPrefs.isUserLoggedIn()) {
            loginHandled = true;
            if (scene == 100 || scene == 101) {
                EventBus.getDefault().post(new YmRecordEvent(9));
            } else if (scene == 102) {
                EventBus.getDefault().post(new YmRecordEvent(2));
            }
            setResult(RESULT_OK);
            // What the login was asked for goes on, as after BindPhoneLoginActivity's login.
            if (LoginRedirect.hasPendingIntent) {
                LoginRedirect.startPendingIntent(getContext());
            } else if (LoginRedirect.hasPendingJoin) {
                LoginRedirect.resumeJoin(this);
            } else {
                LoginRedirect.clearPending();
            }
            if (!fromPicDetail) {
                ActivityStack.getInstance().finishAllExceptMain();
            }
        }
        super.finish();
    }
}
