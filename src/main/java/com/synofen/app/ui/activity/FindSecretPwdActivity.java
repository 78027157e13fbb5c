/*
 * Shows the user's stored bound mobile number, requests a verification code for it and checks the
 * code the user types, finishing with RESULT_OK when the server accepts it. Clicks go through
 * OnClick, which drops rapid repeats with ClickThrottle, to sendAuthCode or verifyAuthCode. Both
 * methods first check that the displayed number is non-empty and starts with "1". They then call
 * the network through RemoteTransformer, with the stream bound to the DESTROY event. A successful
 * send disables the send button and starts a 60-second CountDownTimer that re-enables it, and
 * onDestroy cancels that timer.
 */
package com.synofen.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.MobileCodeResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.network.ServiceFactory;

import api.MainApi;
import api.JifenApi;

import app.util.ToastUtils;
import app.util.ClickThrottle;

import user.session.AppPrefs;

public class FindSecretPwdActivity extends BaseActivity {

    @BindView(R.id.tv_code)
    public TextView tv_code;
    @BindView(R.id.et_auth_code)
    public EditText et_auth_code;
    @BindView(R.id.tv_mobile_warining)
    public TextView tv_mobile_warining;
    @BindView(R.id.btn_confirm)
    public TextView btn_confirm;
    @BindView(R.id.tv_send_code)
    public TextView tv_send_code;
    @BindView(R.id.tv_mobile)
    public TextView mTvMobile;
    /**
     * Overwritten from the displayed number on every send or verify click; the send success
     * handler reads it when building its message, so it holds the value from the last click.
     */
    public String mobile;

    /**
     * Matched in onActivityResult: a RESULT_OK result with this code clears the stored secret
     * state and password, then closes the screen.
     */
    public static final int REQUEST_CODE_UNBIND = 101;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_find_secret_pwd;
    }

    @Override
    public void initVariables() {
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initViews() {
        // The number comes from stored preferences, not typing, so the checks in sendAuthCode and
        // verifyAuthCode validate this stored value.
        mTvMobile.setText(AppPrefs.getUserBindMobile());
    }

    @OnClick({R.id.tv_send_code, R.id.iv_back, R.id.btn_confirm, R.id.tv_unbind})
    public void OnClick(View view) {
        // Back always reports RESULT_CANCELED; the other three cases act only when
        // ClickThrottle.isFastClick() returns false.
        switch (view.getId()) {
            case R.id.iv_back:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_unbind:
                if (!ClickThrottle.isFastClick()) {
                    readyGo(UnbindActivity.class);
                    finish();
                }
                break;
            case R.id.tv_send_code:
                if (!ClickThrottle.isFastClick()) {
                    sendAuthCode();
                }
                break;
            case R.id.btn_confirm:
                if (!ClickThrottle.isFastClick()) {
                    verifyAuthCode();
                }
                break;
        }
    }

    /**
     * The timer runs for second * 1000 ms and ticks every 1000 ms; with 60, the label shows the
     * remaining whole seconds (integer division) until onFinish restores the original text.
     */
    private void startCountdown(int second) {
        timer = new CountDownTimer(second * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // View fields are set to null when the bindings are cleared, so each timer
                // callback checks before touching the view.
                if (tv_send_code != null) {
                    tv_send_code.setText("重新获取" + millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                // Reset to empty when the countdown ends.
                sentMobile = "";
                if (tv_send_code != null) {
                    tv_send_code.setEnabled(true);
                    tv_send_code.setText(getString(R.string.send_code));
                }
            }
        };
        timer.start();
    }

    public String sentMobile = "";
    /**
     * Kept as a field so onDestroy can cancel a running countdown.
     */
    private CountDownTimer timer;

    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy so no tick or finish callback runs against a destroyed
        // screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 发送验证码
     */
    private void sendAuthCode() {
        mobile = mTvMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            tv_mobile_warining.setVisibility(View.VISIBLE);
            tv_mobile_warining.setText(getString(R.string.please_input_mobile));
        } else if (!mobile.startsWith("1")) {
            tv_mobile_warining.setVisibility(View.VISIBLE);
            tv_mobile_warining.setText(getString(R.string.mobile_warining));
        } else {
            // A valid number hides any earlier warning with GONE, which frees its layout space.
            if (tv_mobile_warining.getVisibility() == View.VISIBLE) {
                tv_mobile_warining.setVisibility(View.GONE);
            }
            //请求发送验证码
            ServiceFactory.createService(JifenApi.class).sendMobileCode(mobile)
                    .compose(new RemoteTransformer<>(this))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<MobileCodeResponse>(this) {
                        @Override
                        public void onNext(MobileCodeResponse response) {
                            // A null tv_code means the views were already unbound, so the handler
                            // does nothing.
                            if (tv_code == null) return;
                            tv_code.setVisibility(View.VISIBLE);
                            tv_code.setText("已经向" + mobile + "发送一条验证信息");
                            // The button stays disabled for the 60 seconds of the countdown;
                            // onFinish re-enables it, which prevents repeated sends.
                            tv_send_code.setEnabled(false);
                            startCountdown(60);
                        }
                    });
        }
    }

    /**
     * 验证验证码
     */
    private void verifyAuthCode() {
        mobile = mTvMobile.getText().toString().trim();
        String code = et_auth_code.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            tv_mobile_warining.setVisibility(View.VISIBLE);
            tv_mobile_warining.setText(getString(R.string.please_input_mobile));
        } else if (!mobile.startsWith("1")) {
            tv_mobile_warining.setVisibility(View.VISIBLE);
            tv_mobile_warining.setText(getString(R.string.mobile_warining));
        } else if (TextUtils.isEmpty(code)){
            tv_code.setVisibility(View.VISIBLE);
            tv_code.setText("验证码不能为空");
        } else {
            if (tv_mobile_warining.getVisibility() == View.VISIBLE) {
                // INVISIBLE is used here, unlike GONE in sendAuthCode, so the hidden warnings keep
                // their layout space.
                tv_mobile_warining.setVisibility(View.INVISIBLE);
            }
            if (tv_code.getVisibility() == View.VISIBLE) {
                tv_code.setVisibility(View.INVISIBLE);
            }
            // The fields are read again here, which gives the same trimmed values that were just
            // checked.
            ServiceFactory.createService(MainApi.class).verifyMobileCode(mTvMobile.getText().toString().trim(),
                    et_auth_code.getText().toString().trim())
                    .compose(new RemoteTransformer<>(this))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<EmptyResponse>(this) {
                        @Override
                        public void onNext(EmptyResponse response) {
                            // RESULT_OK tells the caller that the code was accepted.
                            FindSecretPwdActivity.this.setResult(Activity.RESULT_OK);
                            FindSecretPwdActivity.this.finish();
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, whatever the request code, makes this screen go back
        // too.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_UNBIND) {
                AppPrefs.setPrefSecretState(false);
                AppPrefs.setPrefSecretPswd("");
                AppPrefs.setPrefSecretState(false);
                ToastUtils.showTopToast(this, "手机绑定已解除");
                finish();
            }
        } else {
            onBackPressed();
        }
    }
}
