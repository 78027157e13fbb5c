/*
 * Screen for unbinding the user's bound mobile number: it shows the stored mobile, checks it and
 * asks the server to text a code, then submits the mobile with the typed code. On success it
 * clears the local binding and starts a second request that closes the secret setting. That
 * request then refetches init data, reloads the hot-search and label caches, posts refresh events
 * and finishes. Confirm and send-code clicks are dropped while ClickThrottle reports a fast click.
 * After a code is sent, the send-code view stays disabled for a 60-second countdown.
 */
package com.synofen.app.ui.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import api.ConfigApi;
import api.JifenApi;
import api.LabelApi;
import api.MainApi;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.ListRefreshEvent;
import com.synofen.app.bean.eventbus.UnbindMobileEvent;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.InitResponse;
import com.synofen.app.bean.netresponse.MobileCodeResponse;
import com.synofen.app.bean.netresponse.NewLabelResponse;
import com.synofen.app.bean.request.SearchHotResponse;
import app.config.GiftCache;
import app.network.ServiceFactory;
import user.session.AppPrefs;
import app.util.ClickThrottle;
import app.util.DeviceUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 解除绑定手机号
 */

public class UnbindActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.btn_confirm)
    public TextView btn_confirm;
    @BindView(R.id.tv_send_code)
    public TextView tv_send_code;
    @BindView(R.id.tv_mobile)
    public TextView mTvMobile;
    @BindView(R.id.et_auth_code)
    public EditText et_auth_code;
    @BindView(R.id.tv_mobile_warining)
    public TextView tv_mobile_warining;
    @BindView(R.id.tv_code)
    public TextView tv_code;
    public String sentMobile="";
    /**
     * Set from the displayed mobile by both submitUnbind and sendVerifyCode; the send-code success
     * callback reads it when it arrives, so its message uses the most recently read value.
     */
    public String mobile;


    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_unbind;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initViews() {
        // The status bar is made fully transparent, so the back icon is pushed down by the status
        // bar height to stay below it; the cast assumes its parent gives it margin layout params.
        StatusBarUtils.setStatusBarAlpha(this, 0f);
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) ivBack.getLayoutParams();
        param.topMargin = DeviceUtils.getStatusBarHeight();
        ivBack.setLayoutParams(param);
        // The mobile is shown from prefs, and both requests later read it back from this view
        // rather than from prefs.
        mTvMobile.setText(AppPrefs.getUserBindMobile());
    }

    @Override
    public void initVariables() {

    }



    @OnClick({R.id.iv_back, R.id.btn_confirm, R.id.tv_send_code})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back reports a cancelled result to the caller before closing; the success path
                // calls finish() without setting a result.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_confirm:
                // This throttle check comes on top of the debouncing listener installed by the
                // view binding.
                if (!ClickThrottle.isFastClick()) {
                    submitUnbind();
                }
                break;
            case R.id.tv_send_code:
                if (!ClickThrottle.isFastClick()) {
                    sendVerifyCode();
                }
                break;
        }
    }
    //解除绑定
    private void submitUnbind() {
        // Checks run in order: empty mobile, a mobile not starting with "1", then an empty code.
        // The first failure shows its warning and returns, so with a valid mobile and an empty
        // code only tv_code shows the empty-code message.
        mobile = mTvMobile.getText().toString().trim();
        String code=et_auth_code.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)){
            tv_mobile_warining.setVisibility(View.VISIBLE);
            tv_mobile_warining.setText(getString(R.string.please_input_mobile));
            return;
        }else if (!mobile.startsWith("1")){
            tv_mobile_warining.setVisibility(View.VISIBLE);
            tv_mobile_warining.setText(getString(R.string.mobile_warining));
            return;
        }else if (TextUtils.isEmpty(code)){
            tv_code.setVisibility(View.VISIBLE);
            tv_code.setText("验证码不能为空");
            return;
        }else{
            // Warnings are hidden with INVISIBLE here, keeping their space, while sendVerifyCode
            // hides the mobile warning with GONE.
            if (tv_mobile_warining.getVisibility() == View.VISIBLE) {
                tv_mobile_warining.setVisibility(View.INVISIBLE);
            }
            if (tv_code.getVisibility() == View.VISIBLE) {
                tv_code.setVisibility(View.INVISIBLE);
            }

            // The request reads the two fields again, which gives the same trimmed strings the
            // checks above used.
            ServiceFactory.createService(MainApi.class)
                    .unbindMobile(mTvMobile.getText().toString().trim(),et_auth_code.getText().toString().trim())
                    .compose(new RemoteTransformer(this))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<EmptyResponse>(this) {
                        @Override
                        public void onNext(EmptyResponse emptyResponse) {
                            // The local binding is cleared as soon as the server accepts the
                            // unbind, before the close-secret request, so a later failure there
                            // leaves prefs already unbound.
                            AppPrefs.setPrefBindState(false);
                            AppPrefs.setUserBindMobile("");
                            notifySecretState("");
                        }

                        @Override
                        public void onError(ErrorException t) {
                            super.onError(t);
                        }
                    });

        }
    }

    //获取验证码
    private void sendVerifyCode() {
        mobile = mTvMobile.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)){
            tv_mobile_warining.setVisibility(View.VISIBLE);
            tv_mobile_warining.setText(getString(R.string.please_input_mobile));
            return;
        }else if (!mobile.startsWith("1")){
            tv_mobile_warining.setVisibility(View.VISIBLE);
            tv_mobile_warining.setText(getString(R.string.mobile_warining));
            return;
        }else{
            if (tv_mobile_warining.getVisibility() == View.VISIBLE) {
                tv_mobile_warining.setVisibility(View.GONE);
            }

            // Only the non-empty, "1"-prefixed mobile gets this far; the code goes to that number.
            ServiceFactory.createService(JifenApi.class)
                    .sendMobileCode(mobile)
                    .compose(new RemoteTransformer(this))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<MobileCodeResponse>(this) {
                        @Override
                        public void onNext(MobileCodeResponse response) {
                            tv_code.setVisibility(View.VISIBLE);
                            tv_code.setText("已经向"+mobile+"发送一条验证信息");
                            // The button stays disabled until the countdown's onFinish enables it
                            // again.
                            tv_send_code.setEnabled(false);
                            startCountdownTimer(60);
                        }

                        @Override
                        public void onError(ErrorException t) {
                            super.onError(t);
                        }
                    });
        }
    }

    /**
     * Marks MainActivity's static isTestEnvironment flag and stores the given secret. An empty
     * secret logs "closeSecret" and calls requestCloseSecret, while any other value only logs
     * "bindSecret"; this class passes only "", so the close path always runs.
     */
    private void notifySecretState(String secret) {
        MainActivity.isTestEnvironment = true;
        AppPrefs.setPrefSecretPswd(secret);
                if (secret.equals("")){//解除绑定密码
                    MobclickAgent.onEvent(this, "closeSecret");
                    requestCloseSecret();
                }else {
                    MobclickAgent.onEvent(this, "bindSecret");
                }

    }
    private void startCountdownTimer(int second) {
        // Seconds are turned into milliseconds, so 60 gives 60000 ms with a tick each 1000 ms; l /
        // 1000 truncates, so 59998 ms left shows as 59s.
        new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // The timer is not tied to the activity's lifecycle, so it can still fire after
                // unbind() has nulled this field.
                if (tv_send_code != null) {
                    tv_send_code.setText("重新获取" + l / 1000 + "s");
                }
            }
            @Override
            public void onFinish() {
                sentMobile = "";
                if (tv_send_code != null) {
                    tv_send_code.setEnabled(true);
                    tv_send_code.setText(getString(R.string.send_code));
                }
            }
        }.start();

    }
    private void requestCloseSecret() {
        // Unlike the other requests, this one and the init fetch inside it are not bound to
        // DESTROY, so they carry on even if the screen is destroyed.
        ServiceFactory.createService(JifenApi.class)
                .closeSecret("0","","","")
                .compose(new RemoteTransformer(this))
                .subscribe(new ToastObserver<EmptyResponse>(this) {
                    @Override
                    public void onNext(EmptyResponse emptyResponse) {
                        ToastUtils.showTopToast(UnbindActivity.this,"解除绑定成功");
                        // The old input-secret state is read before it is overwritten with true;
                        // it later decides whether UnbindMobileEvent is posted, which happens only
                        // when it was false.
                        boolean isCloseTestState = AppPrefs.isPrefInputSecretState();
                        AppPrefs.setPrefSecretState(false);
                        AppPrefs.setPrefInputSecretState(true);
                        AppPrefs.setPrefSecretPswd("");
                        ServiceFactory.createService(ConfigApi.class)
                                .getInitData()
                                .compose(new RemoteTransformer(UnbindActivity.this))
                                .subscribe(new ToastObserver<InitResponse>(UnbindActivity.this) {
                                    @Override
                                    public void onNext(InitResponse response) {
                                        // Init data is applied before ListRefreshEvent is posted,
                                        // so listeners that refresh see the new data.
                                        MApplication.getInstance().applyInitResponse(response);
                                        EventBus.getDefault().post(new ListRefreshEvent());
                                        loadSearchData();
                                        if (!isCloseTestState) {
                                            EventBus.getDefault().post(new UnbindMobileEvent());
                                        }
                                        // The screen closes only here, so if the close-secret or
                                        // init request fails, it stays open and only the
                                        // observer's error handling runs.
                                        finish();
                                    }

                                    @Override
                                    public void onError(ErrorException t) {
                                        super.onError(t);
                                    }
                                });
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Fires three independent requests that fill GiftCache: getSearchHot("1") fills
     * searchHotResponse, getSearchHot("2") fills searchHotResponseCopy and getNewLabel fills
     * newLabelResponse. They can finish in any order.
     */
    private void loadSearchData() {
        ServiceFactory.createService(LabelApi.class)
                .getSearchHot("1")
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<SearchHotResponse>(this){
                    @Override
                    public void onNext(SearchHotResponse response) {
                        GiftCache.searchHotResponse = response;
                    }
                });
        ServiceFactory.createService(LabelApi.class)
                .getSearchHot("2")
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<SearchHotResponse>(this){
                    @Override
                    public void onNext(SearchHotResponse response) {
                        GiftCache.searchHotResponseCopy = response;

                    }
                });
        ServiceFactory.createService(LabelApi.class)
                .getNewLabel()
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<NewLabelResponse>(this) {
                    @Override
                    public void onNext(NewLabelResponse homeRecommendComicResult) {
                        // A null response leaves the previously cached labels in place.
                        if (homeRecommendComicResult != null) {
                            GiftCache.newLabelResponse = homeRecommendComicResult;
                        }
                    }

                    // The empty body does not call super, so ToastObserver's own error handling is
                    // skipped for this request.
                    @Override
                    public void onError(ErrorException t) {
                    }
                });
    }

}
