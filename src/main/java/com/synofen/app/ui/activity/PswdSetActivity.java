/*
 * Runs the privacy-lock password screen in one of three modes, chosen by the "type" extra: setting
 * a new four-digit password with a confirmation pass, turning the lock off with the stored
 * password, and unlocking at entry. Each mode installs its own completion listener on the grid
 * password view. The listeners feed a shared chain: savePasswordAndUpdate stores the password in
 * AppPrefs, and updatePrivacyLock changes the lock flags, with a server request except when
 * opening after phone binding. Turning the lock off and unlock attempts then reload ad and init
 * configuration before the screen closes or navigates on. Unlock attempts go through
 * handlePasswordResult, which keeps the earlier input state in wasPswdOn so reinitAndNavigate can
 * decide whether the main screen must be rebuilt. Other screens learn of changes through the
 * EventBus events posted along the way.
 */
package com.synofen.app.ui.activity;

import app.presenter.AppInitPresenter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.eventbus.ExamineEvent;
import com.synofen.app.bean.eventbus.ListRefreshEvent;
import com.synofen.app.bean.eventbus.PswdInputErrorEvent;
import com.synofen.app.bean.eventbus.PswdInputRightEvent;
import com.synofen.app.bean.eventbus.SetPicTabEvent;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.InitResponse;
import com.synofen.app.bean.netresponse.LoginNormalResponse;
import com.synofen.app.bean.netresponse.NewLabelResponse;
import com.synofen.app.bean.netresponse.UpdateResponse;
import com.synofen.app.bean.response.AdPositionResponse;
import com.synofen.app.bean.response.ColumnResponseBean;
import com.synofen.app.bean.response.CreateUserIdResponseBean;
import com.synofen.app.bean.response.FeedbackUnReadBean;
import com.synofen.app.bean.response.VersionSwitchResponseBean;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import app.config.GiftCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.network.ServiceFactory;

import api.ConfigApi;
import api.LabelApi;
import api.JifenApi;

import app.util.ToastUtils;
import app.util.DeviceUtils;
import app.util.SpUtils;
import app.util.ScreenUtils;
import app.util.FileUtils;
import app.util.KeyboardUtils;
import app.util.StatusBarUtils;

import app.log.Logger;

import app.mvp.view.InitView;

import user.session.AppPrefs;

import app.core.ActivityStack;

/**
 * 隐私模式密码页面
 */
public class PswdSetActivity extends BaseActivity implements InitView {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.ll_content)
    public LinearLayout llcontent;
    @BindView(R.id.pv_pswd)
    public GridPasswordView pvPswd;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;
    @BindView(R.id.tv_unbind)
    public TextView tvUnbind;
    //第一步还是第二步
    public boolean firstStep = true;
    //第一次输入的密码
    public String secretPassword;
    //密码有没有被修改过
    public boolean pswdChanged = false;
    //需不需要显示开屏广告
    public boolean needShowSplashAd;

    /**
     * 三个页面分别是
     * 1-设置密码
     * 2-关闭密码
     * 3-输入密码
     */
    public int pageType;

    //绑定手机
    public static final int REQUEST_CODE_BIND_PHONE = 0x65;
    //忘记密码了
    public static final int REQUEST_CODE_FIND_PSWD = 0x66;
    public static final int REQUEST_CODE_UNUSED = 0x67;

    //是否来自splash
    public boolean isFromSplash;
    //刷新请求
    public AppInitPresenter presenter;
    //输入密码前的隐私锁输入状态
    public boolean wasPswdOn;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_pswd;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initVariables() {
        // A missing "type" extra falls back to 1, so a plain launch opens the set-password page. A
        // value other than 1, 2 or 3 matches no case in initViews and leaves the grid without a
        // listener.
        pageType = getIntent().getIntExtra("type", 1);
        // Both flags default to false. needShowSplashAd lets the finishing paths open
        // FullScreenAdActivity, and isFromSplash turns off that ad and the main-screen rebuild.
        needShowSplashAd = getIntent().getBooleanExtra("needShowSplashAd", false);
        isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
        presenter = new AppInitPresenter();
        // The presenter takes this activity as its InitView, and the view callbacks at the end of
        // the class are all empty. The requests on this screen are made directly through
        // ServiceFactory.
        presenter.attachView(this);
    }

    @Override
    public void initViews() {
        Logger.getInstance().d(TAG, "go PswdSetActivity");
        StatusBarUtils.setStatusBarAlpha(this, 0f);
        // The status bar was just made fully transparent, so the back arrow is pushed down by the
        // status bar height to keep it from being drawn under the bar.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ivBack.getLayoutParams();
        marginLayoutParams.topMargin = DeviceUtils.getStatusBarHeight();
        ivBack.setLayoutParams(marginLayoutParams);
        //软键盘弹出
        pvPswd.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The keyboard opens 300 ms after setup, and the null check covers the case where
                // the view field has been cleared by the time the delayed task runs.
                if (pvPswd != null) {
                    pvPswd.showKeyboard();
                }
            }
        }, 300);
        // Each case sets the texts and visibility for one page type and installs the only password
        // listener used on that page. The grid reports a complete entry through onInputFinish.
        switch (pageType) {
            case 1:
                tvTitle.setText("设置密码");
                tvTip.setText("请输入密码");
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText("您可以创建PicVault隐私模式密码\n输入正确密码才可访问您最爱的PicVault\n输入错误进入口味清淡的大众版");
                // setFlags(0) clears every paint flag, underline and anti-aliasing included, so
                // this page's explanation shows as plain text.
                tvContent.getPaint().setFlags(0);
                tvUnbind.setVisibility(View.GONE);
                pvPswd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                    @Override
                    public void onTextChanged(String psw) {

                    }

                    @Override
                    public void onInputFinish(String psw) {
                        // Step one keeps the first full entry in secretPassword and switches the
                        // prompt to confirmation. Because of the length test, entries of any other
                        // length are ignored in both steps.
                        if (psw.length() == 4 && firstStep) {
                            firstStep = false;
                            secretPassword = psw;
                            tvTip.setText("验证您的新密码");
                            tvContent.setVisibility(View.INVISIBLE);
                            //清空密码框内容
                            pvPswd.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pvPswd.clearPassword();
                                }
                            }, 100);
                            //动画
                            ValueAnimator animator = ObjectAnimator.ofFloat(pvPswd, "translationX", ScreenUtils.getScreenWidth(getContext()), 0);
                            // The grid slides in from the right edge: translationX goes from the
                            // screen width back to 0 over 300 ms, while the posted task empties it
                            // 100 ms after this callback.
                            animator.setDuration(300);
                            animator.start();
                        } else if (psw.length() == 4 && !firstStep) {
                            //进行校验 - 两次密码一致
                            if (psw.equals(secretPassword)) {
                                // The confirmation matched. With a bound phone, the password is
                                // saved and the lock opened at once. Without one,
                                // BindSecretPhoneActivity gets the password, and saving waits for
                                // its RESULT_OK in onActivityResult.
                                if (AppPrefs.isPrefBindState()) {
                                    //直接设置隐私密码
                                    savePasswordAndUpdate(secretPassword, false);
                                } else {
                                    //去绑定手机号
                                    goBindSecretPhone();
                                }
                            } else {
                                //重复密码不一致-重新输入
                                tvTip.setText("请输入密码");
                                // On a mismatch the page goes back to step one: the prompt and
                                // explanation return and the grid is cleared. Example: entering
                                // 1234 and then 1243 shows the toast, and the next entry is taken
                                // as a new first password that overwrites secretPassword.
                                tvContent.setVisibility(View.VISIBLE);
                                ToastUtils.showTopToast(PswdSetActivity.this, "2次密码不一致,请重新输入");
                                //清空密码框内容
                                pvPswd.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pvPswd.clearPassword();
                                    }
                                }, 100);
                                //回到第一步
                                firstStep = true;
                            }
                        }
                    }
                });
                break;
            // On the turn-off page the explanation line becomes an underlined "forgot password"
            // link, and the unbind link appears next to it.
            case 2:
                tvTitle.setText("关闭密码");
                tvTip.setText("请输入密码以用来关闭隐私锁");
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText("忘记密码?");
                // setFlags replaces every paint flag with the underline flag, which also drops
                // anti-aliasing, so anti-aliasing is switched back on in the next call. The same
                // pair is applied to tvUnbind below.
                tvContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvContent.getPaint().setAntiAlias(true);

                tvUnbind.setVisibility(View.VISIBLE);
                tvUnbind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvUnbind.getPaint().setAntiAlias(true);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, so the 56 left margin does not scale with screen
                // density.
                layoutParams.setMargins(56, 0, 0, 0);
                tvUnbind.setLayoutParams(layoutParams);
                pvPswd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                    @Override
                    public void onTextChanged(String psw) {

                    }

                    @Override
                    public void onInputFinish(String psw) {
                        // The entry is checked only against the locally stored password. A match
                        // starts the turn-off request. A miss posts ExamineEvent, shows an error
                        // toast and clears the grid for another try.
                        if (psw.length() == 4) {
                            //进行校验 - 对比锁密码
                            if (psw.equals(AppPrefs.getPrefSecretPswd())) {
                                //直接关闭隐私锁密码
                                updatePrivacyLock(false, false);
                            } else {
                                //密码错误-重新输入
                                EventBus.getDefault().post(new ExamineEvent());
                                ToastUtils.showTopToast(PswdSetActivity.this, "密码输入错误");
                                //清空密码框内容
                                pvPswd.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pvPswd.clearPassword();
                                    }
                                }, 100);
                            }
                        }
                    }
                });
                break;
            case 3:
                //输入密码
                ivBack.setVisibility(View.INVISIBLE);
                // On the unlock page the back arrow and explanation are hidden, and onKeyUp
                // swallows the back key, so neither one closes the page.
                tvContent.setVisibility(View.INVISIBLE);
                tvUnbind.setVisibility(View.GONE);
                tvTitle.setText("输入密码");
                tvTip.setText("请输入密码");
                pvPswd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                    @Override
                    public void onTextChanged(String psw) {

                    }

                    @Override
                    public void onInputFinish(String psw) {
                        if (psw.length() == 4) {
                            // When the lock is off in AppPrefs, any four-digit entry counts as
                            // correct. Otherwise the entry must equal the stored password. In both
                            // cases handlePasswordResult takes over.
                            if (!AppPrefs.isPrefSecretState()) {
                                handlePasswordResult(true);
                            } else {
                                if (psw.equals(AppPrefs.getPrefSecretPswd())) {
                                    handlePasswordResult(true);
                                } else {
                                    handlePasswordResult(false);
                                }
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On the unlock page super is never called, so a back press never reaches the default
        // Activity handling that would call onBackPressed. The method returns true when the key-up
        // ends a tracked, uncancelled back press, and false for other keys.
        if (pageType == 3) {
            return keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, for either request code, closes this page through
        // onBackPressed. A RESULT_OK with any other request code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_BIND_PHONE:
                    // Phone binding succeeded, so the confirmed password is saved with isBind
                    // true. In that case updatePrivacyLock opens the lock locally and sends no
                    // open request from here.
                    savePasswordAndUpdate(secretPassword, true);
                    break;
                case REQUEST_CODE_FIND_PSWD:
                    // Password recovery succeeded. Saving an empty password takes the turn-off
                    // branch of savePasswordAndUpdate, which always makes the server request.
                    savePasswordAndUpdate("", true);
                    break;
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Only the set page writes SettingActivity.settingFlag. It becomes false once a password
        // has been saved here and true if the user leaves without saving.
        if(pageType == 1){
            SettingActivity.settingFlag = !pswdChanged;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //点击事件
    @OnClick({R.id.iv_back, R.id.tv_content, R.id.tv_unbind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_content:
                if (pageType == 2) {
                    // Only the turn-off page opens password recovery, and the analytics events are
                    // logged after the launch. The answer comes back under REQUEST_CODE_FIND_PSWD.
                    readyGoForResult(FindSecretPwdActivity.class, REQUEST_CODE_FIND_PSWD);
                    //umeng
                    MobclickAgent.onEvent(this, "clickForget");
                    MobclickAgent.onEvent(this, "19");
                    MobclickAgent.onEvent(this, "23");
                }
                break;
            case R.id.tv_unbind:
                if (pageType == 2) {
                    // Unbinding needs a bound phone. This page finishes right after starting
                    // UnbindActivity rather than waiting for a result from it.
                    if (AppPrefs.isPrefBindState()) {
                        readyGo(UnbindActivity.class);
                        //结束当前页面
                        finish();
                    } else {
                        ToastUtils.showTopToast(this, "未绑定手机");
                    }
                }
                break;
        }
    }

    /**
     * 没绑定手机-去绑定手机
     */
    private void goBindSecretPhone() {
        // The bundle hands the confirmed password to the binding screen, and its answer is routed
        // back under REQUEST_CODE_BIND_PHONE.
        Bundle bundle = new Bundle();
        bundle.putString("pswd", secretPassword);
        readyGoForResult(BindSecretPhoneActivity.class, REQUEST_CODE_BIND_PHONE, bundle);
    }

    /**
     * 保存密码并进行数据刷新
     */
    private void savePasswordAndUpdate(String pswd, boolean isBind) {
        // pswdChanged is set before any request is made, so the set page reports a change to
        // SettingActivity even if the server call below fails. The password must be in AppPrefs
        // before updatePrivacyLock runs, because the open request reads it back from there.
        MainActivity.isTestEnvironment = true;
        //标记密码被修改
        pswdChanged = true;
        //保存隐私锁密码
        AppPrefs.setPrefSecretPswd(pswd);
        //判断关闭还是添加隐私锁
        if (pswd.equals("")) {
            //umeng
            MobclickAgent.onEvent(this, "closeSecret");
            //关闭隐私锁
            updatePrivacyLock(false, isBind);
        } else {
            // A non-empty password opens the lock. isBind false makes updatePrivacyLock send the
            // open request, while true skips it and only updates local state.
            MobclickAgent.onEvent(this, "bindSecret");
            //添加隐私锁
            updatePrivacyLock(true, isBind);
        }
    }

    //重新初始化
    private void reinitAndNavigate(boolean success) {
        // Reloads app config after an unlock attempt and picks where to go by comparing success
        // with wasPswdOn, the input state before this attempt. Example: if wasPswdOn is true and
        // the entry is wrong, the values differ, so lists and labels are refreshed and the main
        // screen is rebuilt. If wasPswdOn is false and the entry is wrong again, the page just
        // closes. Unlike loadAdConfigAndInit, this request is not tied to the activity lifecycle.
        ServiceFactory.createService(ConfigApi.class)
                .getInit()
                .compose(new RemoteTransformer(PswdSetActivity.this))
                .subscribe(new ToastObserver<InitResponse>(this) {
                    @Override
                    public void onNext(InitResponse response) {
                        if (response != null) {
                            MApplication.getInstance().applyInitResponse(response);
                            // When the screen was opened from the splash screen, nothing is
                            // rebuilt here and the page only finishes.
                            if (success != wasPswdOn) {
                                //isPswd状态不一致
                                if (isFromSplash) {
                                    //什么也不用做
                                    finish();
                                } else {
                                    //刷新标签数据
                                    triggerNewLabelRequest();
                                    //请求列表数据
                                    EventBus.getDefault().post(new ListRefreshEvent(true));
                                    EventBus.getDefault().post(new SetPicTabEvent());
                                    // With a pending splash ad, the ad page is opened with to_main
                                    // set. Otherwise MainActivity is started, this page is
                                    // finished and ActivityStack closes every other activity
                                    // except main.
                                    if (needShowSplashAd) {
                                        //跳广告页
                                        Intent intent = new Intent(getContext(), FullScreenAdActivity.class);
                                        intent.putExtra("type", 2);
                                        intent.putExtra("to_main", true);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        readyGoThenKill(MainActivity.class);
                                        ActivityStack.getInstance().finishAllExceptMain();
                                    }
                                }
                            } else {
                                //isPswd状态一致
                                if (needShowSplashAd && !isFromSplash) {
                                    //跳广告页
                                    Intent intent = new Intent(getContext(), FullScreenAdActivity.class);
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                }
                                finish();
                            }
                            //通知密码输入结果
                            if (!success) {
                                // The result event is posted after navigation has started,
                                // whichever branch ran. It is posted only when the init response
                                // was non-null.
                                EventBus.getDefault().post(new PswdInputErrorEvent());
                            } else {
                                EventBus.getDefault().post(new PswdInputRightEvent());
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        // If the init request fails, ActivityStack.finishPswdSetActivities is
                        // called instead of any navigation.
                        ActivityStack.getInstance().finishPswdSetActivities();
                    }
                });
    }

    //获取AD刷新数据
    private void loadAdConfigAndInit(boolean success, boolean isBindPhone) {
        // Fetches ad positions first and then reloads init. bindUntilEvent(DESTROY) drops the
        // chain if this activity is destroyed before the response arrives, and then no init
        // request follows. onNext and onError go on to the same next step.
        ServiceFactory.createService(JifenApi.class)
                .getAdPosition()
                .compose(new RemoteTransformer(PswdSetActivity.this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<AdPositionResponse>(this) {
                    @Override
                    public void onNext(AdPositionResponse response) {
                        // An empty or missing list leaves the AppParams maps untouched. Otherwise
                        // all three maps are rebuilt from scratch, keyed by ad code, so duplicate
                        // codes keep the last item's values. The GLOBAL_AD_APP_ID item is also
                        // saved to SpUtils.
                        if (response != null && response.getAdPosition() != null && response.getAdPosition().size() > 0) {
                            Map<String, String> adIdMap = new HashMap<>();
                            Map<String, String> csjAdIdMap = new HashMap<>();
                            Map<String, Boolean> visibleMap = new HashMap<>();
                            for (AdPositionResponse.AdPositionBean item : response.getAdPosition()) {
                                if (TextUtils.equals(item.getAdCode(), "GLOBAL_AD_APP_ID")) {
                                    //存储广告id
                                    SpUtils.getDefault().putString("GLOBAL_AD_APP_ID", item.getAdID());
                                }
                                //广告id,csj广告id
                                adIdMap.put(item.getAdCode(), item.getAdID());
                                csjAdIdMap.put(item.getAdCode(), item.getCsjAdId());
                                //是否显示
                                visibleMap.put(item.getAdCode(), item.isShow());
                            }
                            AppParams.adIdMap = adIdMap;
                            AppParams.csjAdIdMap = csjAdIdMap;
                            AppParams.adVisibleMap = visibleMap;
                        }
                        // isBindPhone false comes from the unlock path and goes through
                        // reinitAndNavigate. True comes from the turn-off path, which only reloads
                        // init, posts a plain list refresh and finishes, with the optional ad page
                        // first.
                        if (!isBindPhone) {
                            reinitAndNavigate(success);
                        } else {
                            //重新加载app信息
                            ServiceFactory.createService(ConfigApi.class)
                                    .getInit()
                                    .compose(new RemoteTransformer(PswdSetActivity.this))
                                    .subscribe(new ToastObserver<InitResponse>(PswdSetActivity.this) {
                                        @Override
                                        public void onNext(InitResponse response) {
                                            MApplication.getInstance().applyInitResponse(response);
                                            //请求列表数据
                                            EventBus.getDefault().post(new ListRefreshEvent());
                                            if (needShowSplashAd && !isFromSplash) {
                                                //跳广告页
                                                Intent intent = new Intent(getContext(), FullScreenAdActivity.class);
                                                intent.putExtra("type", 2);
                                                startActivity(intent);
                                            }
                                            finish();
                                        }

                                        @Override
                                        public void onError(ErrorException e) {
                                            // If init fails here, only super.onError runs, so the
                                            // page stays open.
                                            super.onError(e);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        // This is the same continuation as onNext, so a failed ad request only
                        // skips the update of the ad maps.
                        if (!isBindPhone) {
                            reinitAndNavigate(success);
                        } else {
                            //重新加载app信息
                            ServiceFactory.createService(ConfigApi.class)
                                    .getInit()
                                    .compose(new RemoteTransformer(PswdSetActivity.this))
                                    .subscribe(new ToastObserver<InitResponse>(PswdSetActivity.this) {
                                        @Override
                                        public void onNext(InitResponse response) {
                                            MApplication.getInstance().applyInitResponse(response);
                                            //请求列表数据
                                            EventBus.getDefault().post(new ListRefreshEvent());
                                            if (needShowSplashAd && !isFromSplash) {
                                                //跳广告页
                                                Intent intent = new Intent(getContext(), FullScreenAdActivity.class);
                                                intent.putExtra("type", 2);
                                                startActivity(intent);
                                            }
                                            finish();
                                        }

                                        @Override
                                        public void onError(ErrorException e) {
                                            super.onError(e);
                                        }
                                    });
                        }
                    }
                });
    }

    //隐私锁的开启与关闭
    private void updatePrivacyLock(boolean open, boolean isBind) {
        // Turning the lock off always goes to the server with status "0" and empty fields,
        // whatever isBind is. Only after the server accepts are the lock flags changed, the stored
        // password cleared and config reloaded.
        if (!open) {
            //关闭隐私锁
            ServiceFactory.createService(JifenApi.class)
                    .updateSecret("0", "", "", "")
                    .compose(new RemoteTransformer(PswdSetActivity.this))
                    .subscribe(new ToastObserver<EmptyResponse>(PswdSetActivity.this) {
                        @Override
                        public void onNext(EmptyResponse response) {
                            //提示
                            ToastUtils.showTopToast("已关闭隐私锁");
                            //关闭隐私锁
                            AppPrefs.setPrefSecretState(open);
                            //隐私锁密码输入状态设置
                            AppPrefs.setPrefInputSecretState(true);
                            EventBus.getDefault().post(new ExamineEvent());
                            //清空隐私锁密码
                            AppPrefs.setPrefSecretPswd("");
                            // With isBindPhone true, loadAdConfigAndInit finishes this page once
                            // init has reloaded. The label request started next runs alongside it.
                            loadAdConfigAndInit(false, true);
                            //刷新标签数据
                            triggerNewLabelRequest();
                        }

                        @Override
                        public void onError(ErrorException e) {
                            super.onError(e);
                        }
                    });
        } else {
            // Without a phone binding step in between, the password read back from AppPrefs is
            // sent with status "1", and local flags change only after the server accepts. A failed
            // request leaves this page open.
            if (!isBind) {
                ServiceFactory.createService(JifenApi.class)
                        .updateSecret("1", AppPrefs.getPrefSecretPswd(), "", "")
                        .compose(new RemoteTransformer(PswdSetActivity.this))
                        .subscribe(new ToastObserver<EmptyResponse>(PswdSetActivity.this) {
                            @Override
                            public void onNext(EmptyResponse response) {
                                //打开隐私锁
                                AppPrefs.setPrefSecretState(open);
                                //隐私锁密码输入状态设置
                                AppPrefs.setPrefInputSecretState(true);

                                //刷新数据
                                EventBus.getDefault().post(new ListRefreshEvent());
                                //提示
                                ToastUtils.showTopToast("成功打开隐私锁");
                                //直接关闭当前页面
                                onBackPressed();
                            }

                            @Override
                            public void onError(ErrorException e) {
                                super.onError(e);
                            }
                        });
            } else {
                //打开隐私锁
                AppPrefs.setPrefSecretState(open);
                //隐私锁密码输入状态设置
                AppPrefs.setPrefInputSecretState(true);

                // After phone binding the lock is opened locally only, and this branch makes no
                // updateSecret request.
                EventBus.getDefault().post(new ExamineEvent());
                //刷新数据
                EventBus.getDefault().post(new ListRefreshEvent());
                //提示
                ToastUtils.showTopToast("成功打开隐私锁");
                //直接关闭当前页面
                onBackPressed();
            }
        }
    }

    /**
     * Fetches the latest label data into GiftCache.newLabelResponse. Errors fall into the empty
     * onError, so the previously cached value stays.
     */
    private void triggerNewLabelRequest() {
        ServiceFactory.createService(LabelApi.class)
                .getNewLabel()
                .compose(new RemoteTransformer(PswdSetActivity.this))
                .subscribe(new ToastObserver<NewLabelResponse>(this) {
                    @Override
                    public void onNext(NewLabelResponse response) {
                        if (response != null) {
                            GiftCache.newLabelResponse = response;
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {

                    }
                });
    }

    //输入密码后处理数据
    private void handlePasswordResult(final boolean success) {
        // The earlier input state is copied into wasPswdOn before it is overwritten with this
        // result. reinitAndNavigate compares the two later, so this order must hold.
        KeyboardUtils.hideSoftInputFromActivity(this);
        MainActivity.isTestEnvironment = true;
        wasPswdOn = AppPrefs.isPrefInputSecretState();
        AppPrefs.setPrefInputSecretState(success);
        EventBus.getDefault().post(new ExamineEvent());
        // A correct entry reloads ad config and then init. A wrong one first logs in as a normal
        // user to get a new verify token, then reloads init.
        if (success) {
            //成功的情况下走一遍更新接口
            loadAdConfigAndInit(success, false);
        } else {
            //获取用户userID
            String savedUserId = FileUtils.readFile("", true);
            // A stored user id is trimmed and parsed with Integer.valueOf, which throws
            // NumberFormatException for text that is not a decimal integer. An empty value sends
            // null instead.
            ServiceFactory.createService(JifenApi.class)
                    .loginNormal(TextUtils.isEmpty(savedUserId) ? null : Integer.valueOf(savedUserId.trim()))
                    .compose(new RemoteTransformer(PswdSetActivity.this))
                    .subscribe(new ToastObserver<LoginNormalResponse>(PswdSetActivity.this) {
                        @Override
                        public void onNext(LoginNormalResponse response) {
                            AppPrefs.setVerifyToken(response.getToken());
                            reinitAndNavigate(success);
                            // reinitAndNavigate has already started when the user id file is
                            // removed. The delete runs only when readFile still returns text.
                            if (!TextUtils.isEmpty(FileUtils.readFile("", true))) {
                                FileUtils.deleteFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MMPic"
                                        + File.separator + "data" + File.separator + "USERID.txt");
                            }
                        }
                    });
        }
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    /**
     * These InitView callbacks are required by the presenter's view interface and do nothing on
     * this screen.
     */
    @Override
    public void showInit(InitResponse bean) {
    }

    @Override
    public void onUserIdError(String msg, Exception e, int errorCode) {

    }

    @Override
    public void showUserId(CreateUserIdResponseBean bean) {

    }

    @Override
    public void showUpdate(UpdateResponse updateResponse) {

    }

    @Override
    public void onUpdateError(String msg, Exception e, int errorCode) {

    }

    @Override
    public void onColumnError(String msg, Exception e, int errorCode) {

    }

    @Override
    public void showColumns(ColumnResponseBean bean) {

    }

    @Override
    public void showUnreadFeedback(FeedbackUnReadBean feedbackUnReadBean) {

    }

    @Override
    public void onUnreadError(String msg, Exception e, int errorCode) {

    }

    @Override
    public void showVersionSwitch(VersionSwitchResponseBean bean) {

    }

    @Override
    public void onVersionError(String msg, Exception e, int errorCode) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void hideInitLoading() {

    }
}
