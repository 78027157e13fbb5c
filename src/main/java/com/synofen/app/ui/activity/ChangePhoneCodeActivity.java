/*
 * Verifies the user's currently bound mobile number before they can change it. The title shows the
 * number's last character, and the send button requests an SMS code and then starts a 60-second
 * resend countdown. The next button checks the typed code with the server and, on a result of 1,
 * opens BindPhoneActivity. All clicks go through one handler. Network calls are tied to the
 * activity's destroy event, and the shared countdown timer is cancelled in onDestroy.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.CheckCodeResponse;
import com.synofen.app.bean.netresponse.MobileCodeResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api.JifenApi;

import app.ads.helper.ChatStarter;

import app.network.ServiceFactory;

import app.util.ClickThrottle;
import app.util.PackageUtils;
import app.util.SpUtils2;
import app.util.TextWatcherAdapter;
import app.util.ToastUtils;

import com.jaeger.library.StatusBarUtil;

import user.session.AppPrefs;

public class ChangePhoneCodeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.et_phone_code)
    public EditText mEtPhoneCode;
    @BindView(R.id.tv_send_code)
    public TextView mTvSendCode;
    @BindView(R.id.tv_next)
    public TextView mTvBind;
    /**
     * Created by the first successful code send and reused by later sends; it stays null until
     * then, which is why onDestroy checks it.
     */
    public CountDownTimer countDownTimer;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_change_phone_code;
    }

    @Override
    public void initViews() {
        StatusBarUtil.setColor(this, Color.WHITE,0);
        // Only the final character of the stored bound mobile is inserted into the masked title.
        mTvTitle.setText(String.format("验证码发送至尾号***%s",AppPrefs.getUserBindMobile().charAt(AppPrefs.getUserBindMobile().length() - 1)));
        mEtPhoneCode.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // This only changes the look of the next button, since submitCode sends whatever
                // is typed at any length. Exactly four characters, e.g. "1234", turn it white on
                // the gradient, and three or five turn it back to grey.
                if (mEtPhoneCode.getText().length() == 4){
                    mTvBind.setTextColor(Color.WHITE);
                    mTvBind.setBackground(getResources().getDrawable(R.drawable.shape_30dp_rectangle_ff87e4_ff59a0));
                }else {
                    mTvBind.setTextColor(getResources().getColor(R.color.color_cccccc));
                    mTvBind.setBackground(getResources().getDrawable(R.drawable.shape_30dp_rectangle_f5f5f5));
                }
            }
        });
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void onDestroy() {
        // Cancelling before teardown stops onTick and onFinish from running against unbound views;
        // the timer is null if no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @OnClick({R.id.iv_back, R.id.tv_can_not, R.id.tv_next, R.id.tv_send_code})
    public void onViewClicked(View view) {
        // Throttled clicks are dropped entirely, on top of the debouncing listener installed by
        // the view binding.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_can_not:
                // Emergency mode opens a QQ chat with the stored support uin. Otherwise logged-in
                // users get in-app chat and everyone else goes to the login screen.
                if (AppPrefs.isEmergency()){
                    if (PackageUtils.isQQInstalled(this)){
                        String kefu = (String) SpUtils2.get("kefu", "");
                        // A missing or empty stored value falls back to a fixed uin, so the chat
                        // link never carries an empty uin.
                        if (kefu == null || TextUtils.isEmpty(kefu)){
                            kefu = "100000000";
                        }
                        String url="mqqwpa://im/chat?chat_type=wpa&uin="+kefu;//uin是发送过去的qq号码
                        // Opening the URI with ACTION_VIEW relies on the installed QQ client
                        // handling the scheme, hence the install check above.
                        startActivity(new Intent( "android.intent.action.VIEW", Uri.parse(url)));
                    }else {
                        ToastUtils.show(this,"请先安装QQ客户端");
                    }
                }else {
                    if (AppPrefs.isUserLoggedIn()) {
                        ChatStarter.getInstance().startChat(getContext());
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                }
                break;
            case R.id.tv_next:
                submitCode();
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
        }
    }

    private void sendCode() {
        String mobile = AppPrefs.getUserBindMobile();
        // An empty stored mobile stops the request and shows a prompt instead.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(ChangePhoneCodeActivity.this, getString(R.string.please_input_mobile));
            return;
        }
        // The DESTROY binding disposes the subscription when the screen closes, so onNext cannot
        // show toasts or start the timer afterwards.
        ServiceFactory.createService(JifenApi.class)
                .getMobileCode(mobile)
                .compose(new RemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<MobileCodeResponse>(this) {
                    @Override
                    public void onNext(MobileCodeResponse response) {
                        ToastUtils.show(ChangePhoneCodeActivity.this, "验证码发送成功");
                        // The countdown starts only after the server confirms the send, so a
                        // failed request leaves the button enabled for an immediate retry.
                        startCountDown();
                    }
                });
    }

    private void startCountDown() {
        // The first call builds a 60-second timer ticking each second, and later calls restart
        // that same instance.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long l) {
                    if (mTvSendCode != null) {
                        mTvSendCode.setEnabled(false);
                        // Remaining milliseconds are integer-divided, e.g. 42500 ms shows "42s",
                        // and the button stays disabled while ticking.
                        mTvSendCode.setText(String.valueOf(l / 1000) + "s");
                    }
                }

                @Override
                public void onFinish() {
                    if (mTvSendCode != null) {
                        // At expiry the button is re-enabled with its original label and darker
                        // colour so another code can be requested.
                        mTvSendCode.setEnabled(true);
                        mTvSendCode.setText("发送验证码");
                        mTvSendCode.setTextColor(getResources().getColor(R.color.color_999999));
                    }
                }
            };
            countDownTimer.start();
            // Grey text marks the waiting state until onFinish restores the colour.
            mTvSendCode.setTextColor(getResources().getColor(R.color.color_cccccc));
        } else {
            countDownTimer.start();
            mTvSendCode.setTextColor(getResources().getColor(R.color.color_cccccc));
        }
    }

    /**
     * 提交验证码
     */
    private void submitCode() {
        String mobile = AppPrefs.getUserBindMobile();
        String code = mEtPhoneCode.getText().toString();

        ServiceFactory.createService(JifenApi.class)
                .checkCode(mobile, code)
                .compose(new RemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<CheckCodeResponse>(this) {
                    @Override
                    public void onNext(CheckCodeResponse response) {
                        // A null response or any result other than 1 counts as a wrong code and
                        // leaves the user on this screen to retry.
                        if (response != null && response.getResult() == 1) {
                            Intent intent = new Intent(ChangePhoneCodeActivity.this, BindPhoneActivity.class);
                            // The isChange extra is set to true for BindPhoneActivity, and
                            // finishing here means going back from there does not return to this
                            // verification step.
                            intent.putExtra("isChange", true);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.show(ChangePhoneCodeActivity.this, "验证码有误，请重新输入");
                        }
                    }
                });
    }
}
