/*
 * Lets the user bind a phone number to the account or, when started with the isChange extra,
 * switch to a different one. The user enters an 11-digit number starting with 1, requests a
 * 4-digit SMS code that starts a 60-second resend countdown, and submits, with each input checked
 * locally before any request. A first binding calls bindMobile directly, while a change first
 * verifies the code on the server, then asks whether the new number already has an account and
 * shows a confirm dialog whose right button binds and, in that case, forces a new login. The
 * submit step stores phone and code in fields that the later asynchronous callbacks read.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import api2.ApiService;

import api.JifenApi;

import app.core.ActivityStack;
import app.net.SessionManager;
import app.net2.ApiClients;
import app.network.ServiceFactory;
import app.popup.MessageLoadingDialog;
import app.util.ClickThrottle;
import app.util.TextWatcherAdapter;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.CheckCodeResponse;
import com.synofen.app.bean.eventbus.BindPhoneSuccessEvent;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.MobileCodeResponse;
import com.synofen.app.bean.ymresponse.YmMobileInfoResponse;
import com.synofen.app.widget.YmCommon4Dialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import com.jaeger.library.StatusBarUtil;

import user.session.AppPrefs;
import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号
 */

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.tv_send_code)
    public TextView mTvSendCode;
    @BindView(R.id.et_code)
    public EditText mEtCode;
    @BindView(R.id.tv_bind)
    public TextView mTvBind;

    /**
     * Created on the first successful code request and restarted on later ones, so only one timer
     * ever drives the send-code label; onDestroy cancels it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Holds the last entered values; verifyCode, checkMobileAccount and doBind read them after
     * their requests return, and requestSmsCode also overwrites phone.
     */
    public String phone;
    public String code;
    /**
     * True means an already bound number is being replaced, which sends submit through code
     * verification and the confirm dialog instead of binding at once.
     */
    public boolean isChange;
    /**
     * Set before bindMobile is sent and reset on success or error, so a second request cannot
     * start while one is pending.
     */
    public boolean bindingInProgress;//是否正在绑定

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initVariables() {
        // Defaults to false, so an intent without the extra is treated as a first binding.
        isChange = getIntent().getBooleanExtra("isChange", false);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        // Both watchers apply one rule: the bind button looks active only when the phone field
        // holds exactly 11 characters and the code field exactly 4. Each watcher checks its own
        // new text and reads the other field. Only the colours change; the button stays clickable,
        // so submitBind still validates.
        mEtPhone.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, an 11-character phone with a 4-character code turns the button
                // white on the gradient, and deleting one code digit leaves 3 characters, so it
                // turns grey again.
                if (s.length() == 11 && mEtCode.getText().length() == 4) {
                    mTvBind.setTextColor(Color.WHITE);
                    mTvBind.setBackground(getResources().getDrawable(R.drawable.shape_30dp_rectangle_ff87e4_ff59a0));
                } else {
                    mTvBind.setTextColor(getResources().getColor(R.color.color_cccccc));
                    mTvBind.setBackground(getResources().getDrawable(R.drawable.shape_30dp_rectangle_f5f5f5));
                }
            }
        });
        mEtCode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 4 && mEtPhone.getText().length() == 11) {
                    mTvBind.setTextColor(Color.WHITE);
                    mTvBind.setBackground(getResources().getDrawable(R.drawable.shape_30dp_rectangle_ff87e4_ff59a0));
                } else {
                    mTvBind.setTextColor(getResources().getColor(R.color.color_cccccc));
                    mTvBind.setBackground(getResources().getDrawable(R.drawable.shape_30dp_rectangle_f5f5f5));
                }
            }
        });
    }

    /**
     * Back simply finishes; send-code and bind return without action when
     * ClickThrottle.isFastClick() reports true, so rapid taps do not send repeated requests.
     */
    @OnClick({R.id.iv_back, R.id.tv_send_code, R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_code:
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                requestSmsCode();
                break;
            case R.id.tv_bind:
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                submitBind();
                break;
        }
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        // Trimmed and then stripped of inner spaces, so a number typed as three space-separated
        // groups still counts as 11 characters.
        phone = mEtPhone.getText().toString().trim().replace(" ", "");
        // Checks run in order: empty input, then a leading 1 with exactly 11 characters; for
        // example, a 10-digit number starting with 1 gets the format-error toast and no request is
        // sent.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showTopToast(this, getString(R.string.please_input_mobile));
        } else if (phone.startsWith("1") && phone.length() == 11) {
            // The request is tied to the DESTROY event so it is dropped if the activity goes away,
            // and the countdown starts only in onNext, so a failed send leaves the send button
            // usable.
            ServiceFactory.createService(JifenApi.class).getMobileCode(phone)
                    .compose(new RemoteTransformer(this))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<MobileCodeResponse>(this) {
                        @Override
                        public void onNext(MobileCodeResponse response) {
                            ToastUtils.showTopToast(BindPhoneActivity.this, "验证码发送成功");
                            startCountDown();
                        }
                    });

        } else {
            ToastUtils.showTopToast(this, "手机号格式不正确");
        }
    }

    /**
     * 提交绑定
     */
    private void submitBind() {
        // The same format checks as requestSmsCode run here, so the submitted number does not have
        // to be the one the code was requested for.
        phone = mEtPhone.getText().toString().replace(" ", "");
        code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showTopToast(this, getString(R.string.please_input_mobile));
        } else if (phone.startsWith("1") && phone.length() == 11) {
            // An empty or non-4-character code is rejected, and so is a number equal to the stored
            // bound mobile; these checks come after the phone format check, so a bad number is
            // reported first.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showTopToast(this, "请输入验证码");
            } else if (code.length() != 4) {
                ToastUtils.showTopToast(this, "验证码格式不正确");
            } else if (phone.equals(AppPrefs.getUserBindMobile())) {
                ToastUtils.showTopToast(this, "新号码与原号码相同，无法绑定");
            } else {
                // A change verifies the code on the server before anything else, while a first
                // binding sends the code with bindMobile and passes false because no new login can
                // be needed.
                if (isChange) {
                    verifyCode();
                } else {
                    doBind(false);
                }
            }

        } else {
            ToastUtils.showTopToast(this, "手机号格式不正确");
        }
    }

    /**
     * 验证验证码是否正确
     */
    private void verifyCode() {
        ServiceFactory.createService(JifenApi.class).checkCode(phone, code)
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<CheckCodeResponse>(this) {
                    @Override
                    public void onNext(CheckCodeResponse checkCodeResponse) {
                        // Only a non-null response with result 1 counts as correct; anything else
                        // shows the retry toast and stops the flow.
                        if (checkCodeResponse != null && checkCodeResponse.getResult() == 1) {
                            checkMobileAccount();
                        } else {
                            ToastUtils.showTopToast(BindPhoneActivity.this, "验证码有误，请重新输入");
                        }
                    }
                });
    }


    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // The timer runs 60,000 ms and ticks every 1,000 ms; the label shows remaining time
        // divided by 1,000 with integer division, so 59,500 ms shows as 59s.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Once the binding is cleared mTvSendCode is null, and this check keeps a late
                    // tick from touching it.
                    if (mTvSendCode != null) {
                        mTvSendCode.setEnabled(false);
                        mTvSendCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
                    }
                }

                @Override
                public void onFinish() {
                    if (mTvSendCode != null) {
                        mTvSendCode.setEnabled(true);
                        mTvSendCode.setText("发送验证码");
                        mTvSendCode.setTextColor(getResources().getColor(R.color.color_999999));
                    }
                }
            };
            countDownTimer.start();
            // Greys the label for the countdown; onFinish re-enables it, restores its text and
            // sets the 999999 colour.
            mTvSendCode.setTextColor(getResources().getColor(R.color.color_cccccc));
        } else {
            countDownTimer.start();
            mTvSendCode.setTextColor(getResources().getColor(R.color.color_cccccc));
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled so no tick or finish callback runs against a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 检查手机是否注册过 目前只用于换绑
     */
    private void checkMobileAccount() {
        // This lookup uses the second API client and its own transformer and observer, unlike the
        // JifenApi calls elsewhere in this activity.
        ApiService service = ApiClients.createYmApiService(ApiService.class);
        service.getInfoByMobile(phone)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<YmMobileInfoResponse>(getContext()) {
                    @Override
                    public void onCatchNext(YmMobileInfoResponse ymMobileInfoResponse) throws Exception {
                        // Whether the new number already has an account becomes the relogin flag
                        // carried through the dialog into doBind.
                        boolean relogin = ymMobileInfoResponse.isHasMobileAccount();
                        showBindConfirmDialog(relogin);
                    }
                });
    }

    /**
     * @param relogin 是否需要重新登录
     */
    private void showBindConfirmDialog(boolean relogin) {
        // The bean count from preferences only changes the dialog text; for example, a count of 30
        // puts a line about the 30 unused beans before the usual balance note, and 0 or less
        // leaves just that note.
        int count = AppPrefs.getYoudouCount();
        String desc = "换绑后将同步新手机账号的余额";
        if (count > 0) {
            desc = "当前账号有" + count + "豆未使用\n换绑后将同步新手机账号的余额";
        }
        new YmCommon4Dialog.Builder(this)
                .setTitle("温馨提示")
                .setDesc(desc)
                .setLeftText("再想想")
                .setRightText("继续换绑")
                .setListener(new YmCommon4Dialog.ActionListener() {
                    // The left button and dismiss do nothing, so the user stays on the page with
                    // both inputs intact and can submit again.
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        doBind(relogin);
                    }

                    @Override
                    public void onDismiss() {

                    }
                }).create().show();
    }

    /**
     * 绑定手机号 或 换绑手机号
     */
    private void doBind(final boolean relogin) {
        // Returns at once while a bind is pending, whichever path called it.
        if (bindingInProgress) {
            return;
        }
        bindingInProgress = true;
        MessageLoadingDialog.showLoading(getContext());
        ServiceFactory.createService(JifenApi.class).bindMobile("1", phone, code)
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<EmptyResponse>(this) {
                    @Override
                    public void onNext(EmptyResponse emptyResponse) {
                        bindingInProgress = false;
                        MessageLoadingDialog.dismissAll();
                        // The new number is saved before branching, so a later submit with the
                        // same number hits the same-number check.
                        AppPrefs.setPrefBindState(true);
                        AppPrefs.setUserBindMobile(phone);
                        // For a change with relogin true, user data is cleared, a LoginEvent is
                        // posted and LoginActivity opens with forbidden_back set; otherwise a
                        // BindPhoneSuccessEvent is posted. Every change also finishes
                        // ChangePhoneActivity, and every success path ends by finishing this
                        // activity.
                        if (isChange) {
                            if (relogin) {
                                ToastUtils.showTopToast(BindPhoneActivity.this, "换绑成功，请重新登录");
                                //退出登录，跳转登录界面
                                SessionManager.clearAllUserData();
                                EventBus.getDefault().post(new LoginEvent(1));
                                Intent intent = new Intent(getContext(), LoginActivity.class);

                                intent.putExtra("forbidden_back", true);
                                startActivity(intent);
                            } else {
                                ToastUtils.showTopToast(BindPhoneActivity.this, "换绑成功");
                                EventBus.getDefault().post(new BindPhoneSuccessEvent());
                            }
                            //关闭 ChangePhoneActivity
                            ActivityStack.getInstance().finishActivity(ChangePhoneActivity.class);
                        } else {
                            ToastUtils.showTopToast(BindPhoneActivity.this, "绑定成功");
                            EventBus.getDefault().post(new BindPhoneSuccessEvent());
                        }
                        finish();
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        // After the base error handling, the loading dialog is dismissed and the
                        // flag is reset so the user can retry.
                        super.onError(exception);
                        ToastUtils.showTopToast(BindPhoneActivity.this, "绑定失败，请重试");
                        MessageLoadingDialog.dismissAll();
                        bindingInProgress = false;
                    }
                });
    }

}
