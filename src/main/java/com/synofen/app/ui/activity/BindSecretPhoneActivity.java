/*
 * Lets the user enter a mobile number, request an SMS code for it, and submit the number, the code
 * and a password from the launching Intent to bind the phone. Tapping send calls
 * verifyMobileBound, which checks the format locally and asks the server for the bound status.
 * Only when the server reports 1 does it call sendAuthCode, whose success disables the send button
 * and starts a 60-second countdown that turns it back on. Tapping confirm calls submitBind, which
 * stores the bound number and flags in AppPrefs on success and finishes with RESULT_OK. All three
 * requests are bound to DESTROY, and onDestroy cancels the timer.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.MobileCodeResponse;
import com.synofen.app.bean.response.MobileBoundStatusResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api.JifenApi;

import app.network.ServiceFactory;

import app.util.ClickThrottle;
import app.util.DeviceUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;

import user.session.AppPrefs;

/**
 * Bind a secret phone number to account
 */
public class BindSecretPhoneActivity extends BaseActivity {
    /**
     * Last number read from et_mobile: both verifyMobileBound and submitBind overwrite it, and
     * sendAuthCode sends to whatever it holds when it runs.
     */
    public String mobile;
    /**
     * Reset to empty when the countdown finishes
     */
    public String sentMobile = "";
    /**
     * Kept so onDestroy can cancel it; otherwise onTick and onFinish would keep firing after the
     * activity is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Read from the "pswd" extra in initVariables and passed as-is to bindMobile; it is null when
     * the extra is absent.
     */
    public String password; //密码

    @BindView(R.id.et_auth_code)
    public EditText et_auth_code;
    @BindView(R.id.et_mobile)
    public EditText et_mobile;
    @BindView(R.id.tv_mobile_warining)
    public TextView tv_mobile_warining;
    @BindView(R.id.tv_code)
    public TextView tv_code;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_send_code)
    public TextView tv_send_code;
    @BindView(R.id.btn_confirm)
    public TextView btn_confirm;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_bind_secret_phone;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        password = intent.getStringExtra("pswd");
    }

    @Override
    public void initViews() {
        StatusBarUtils.setStatusBarAlpha(this, 0.0F);
        // Moves the back button down by the status bar height, since the status bar alpha was just
        // set to 0.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) ivBack.getLayoutParams();
        mlp.topMargin = DeviceUtils.getStatusBarHeight();
        ivBack.setLayoutParams(mlp);
        et_mobile.setFocusable(true);
        et_mobile.setFocusableInTouchMode(true);
        et_mobile.requestFocus();
        // Keeps the soft keyboard up so the focused number field can be typed into at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_confirm, R.id.iv_back, R.id.tv_send_code})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                if (!ClickThrottle.isFastClick()) {
                    verifyMobileBound();
                }
                break;
            case R.id.iv_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_confirm:
                if (!ClickThrottle.isFastClick()) {
                    submitBind();
                }
                break;
        }
    }

    /**
     * 校验手机号，未绑定时发送验证码
     */
    private void verifyMobileBound() {
        // A number passes only if it is non-empty, starts with "1" and is exactly 11 characters
        // long; "12345678901" passes, while "1234567890" (10 characters) shows mobile_warining.
        // Digits are not checked.
        mobile = et_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            tv_mobile_warining.setVisibility(View.VISIBLE);
            tv_mobile_warining.setText(getString(R.string.please_input_mobile));
            return;
        } else if (!mobile.startsWith("1") || mobile.length() != 11) {
            tv_mobile_warining.setVisibility(View.VISIBLE);
            tv_mobile_warining.setText(getString(R.string.mobile_warining));
            return;
        } else {
            // INVISIBLE rather than GONE keeps the warning's space in the layout, so nothing
            // shifts.
            if (tv_mobile_warining.getVisibility() == View.VISIBLE) {
                tv_mobile_warining.setVisibility(View.INVISIBLE);
            }
        }
        // Snapshot of the number that passed validation; onNext restores it into mobile, because
        // submitBind may have overwritten mobile while the status request was in flight.
        final String checkedMobile = mobile;
        ServiceFactory.createService(JifenApi.class)
                .getMobileBoundStatus(mobile).compose(new RemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<MobileBoundStatusResponse>(this) {
                    @Override
                    public void onNext(MobileBoundStatusResponse mobileBoundStatusResponse) {
                        if (mobileBoundStatusResponse != null) {
                            // Only a status of 1 goes on to send a code; any other value shows the
                            // "already bound" toast, and a null response does nothing.
                            if (mobileBoundStatusResponse.getBound() == 1) {//1未绑定
                                mobile = checkedMobile;
                                sendAuthCode();
                            } else {
                                ToastUtils.showTopToast(BindSecretPhoneActivity.this, "该手机已绑定");
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * time is in seconds: 60 gives 60000 ms in 1000 ms steps. Integer division truncates the
     * label, so 59500 ms left shows "59s".
     */
    private void startCountdown(int time) {

        // 第一个参数是总时长，第二个参数是单位时间，单位为毫秒
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            // 每秒钟调用一次，刷新视图
            @Override
            public void onTick(long millisUntilFinished) {
                // The view fields become null once the binding is cleared, so late ticks must not
                // touch them.
                if (tv_send_code != null) {
                    tv_send_code.setText("重新获取" + millisUntilFinished / 1000 + "s");
                }
            }

            // 倒计时结束后，调用此方法，将点击事件设置上
            @Override
            public void onFinish() {
                // Turns back on the send button that sendAuthCode disabled, so a new code can be
                // requested.
                sentMobile = "";
                if (tv_send_code != null) {
                    tv_send_code.setEnabled(true);
                    tv_send_code.setText(getString(R.string.send_code));
                }
            }
        }.start();
    }

    private void submitBind() {

        mobile = et_mobile.getText().toString().trim();
        String code = et_auth_code.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            tv_mobile_warining.setVisibility(View.VISIBLE);
            tv_mobile_warining.setText(getString(R.string.please_input_mobile));
            return;
        } else if (!mobile.startsWith("1")) {
            tv_mobile_warining.setVisibility(View.VISIBLE);
            tv_mobile_warining.setText(getString(R.string.mobile_warining));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            tv_code.setVisibility(View.VISIBLE);
            tv_code.setText("验证码不能为空");
            return;
        }
        // Warnings are hidden only after every check has passed; a failed check leaves any earlier
        // warning showing.
        if (tv_mobile_warining.getVisibility() == View.VISIBLE) {
            tv_mobile_warining.setVisibility(View.INVISIBLE);
        }
        if (tv_code.getVisibility() == View.VISIBLE) {
            tv_code.setVisibility(View.INVISIBLE);
        }
        // Sends the number and code as typed now, which need not be the number the code was sent
        // to.
        ServiceFactory.createService(JifenApi.class)
                .bindMobile("1", password, et_mobile.getText().toString().trim(), et_auth_code.getText().toString().trim())
                .compose(new RemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<EmptyResponse>(this) {
                    @Override
                    public void onNext(EmptyResponse response) {
                        // If the views were already unbound, the prefs are not written, but
                        // RESULT_OK is still set and the activity finishes.
                        if (et_mobile != null) {
                            AppPrefs.setUserBindMobile(et_mobile.getText().toString().trim());
                            AppPrefs.setPrefBindState(true);
                            AppPrefs.setFixState(true);
                        }
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                    }
                });
    }

    private void sendAuthCode() {
        ServiceFactory.createService(JifenApi.class)
                .sendMobileCode(mobile).compose(new RemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<MobileCodeResponse>(this) {
                    @Override
                    public void onNext(MobileCodeResponse mobileCodeResponse) {
                        // The label, the disabled button and the countdown happen only while the
                        // views are still bound; otherwise the code is sent without a countdown.
                        if (tv_code != null && tv_send_code != null) {
                            tv_code.setVisibility(View.VISIBLE);
                            // Shows the mobile field as it stands when the response arrives.
                            tv_code.setText("已经向" + mobile + "发送一条验证信息");
                            tv_send_code.setEnabled(false);
                            startCountdown(60);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                    }
                });
    }

}
