/*
 * Settings screen that shows the cache size, copies stored preferences onto switches, and lets the
 * user log in or out, clear caches, open the about page and toggle VIP auto-renewal. initViews
 * reads AppPrefs, pushes the values into the switches without firing their listeners, then
 * installs listeners that write each change back to AppPrefs; it runs again in every onResume.
 * Logging out posts a LoginEvent, and any LoginEvent received refreshes the button label. Only the
 * auto-renew switch goes to the server, and its stored value changes only after the server
 * accepts.
 */
package com.synofen.app.ui.activity;

import android.animation.Animator;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api2.ApiService;

import butterknife.BindView;
import butterknife.OnClick;

import app.ads.helper.IntCache;

import com.airbnb.lottie.LottieAnimationView;
import com.kyleduo.switchbutton.SwitchButton;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.FinishSetActEvent;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.umeng.analytics.MobclickAgent;

import com.synofen.app.bean.ymresponse.BaseResponse2;

import app.net2.ApiClients;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import user.session.AppPrefs;

import app.net.SessionManager;

import com.jaeger.library.StatusBarUtil;

import app.util.AppConstants;
import app.util.CacheManager;
import app.util.ClickThrottle;
import app.util.DeviceUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

public class SettingActivity extends BaseActivity {

    public static boolean settingFlag;

    public AlertDialog alertDialog;

    /**
     * Login state captured in initViews; the button label is decided from AppPrefs directly, not
     * from this field.
     */
    public boolean loggedIn = false;

    @BindView(R.id.btn_quit)
    public Button btn_quit;

    @BindView(R.id.rl_toobar)
    public RelativeLayout rl_toobar;

    @BindView(R.id.lav_clear_success)
    public LottieAnimationView mLottieAnimationView;
    @BindView(R.id.tv_cache_size)
    public TextView mTvCacheSize;

    @BindView(R.id.sb_back)
    public SwitchButton sbBack;
    @BindView(R.id.sb_danmu)
    public SwitchButton sbDanmu;

    @BindView(R.id.sb_volume_page_turn)
    public SwitchButton sbVolumePageTurn;

    @BindView(R.id.rl_vip_renew)
    public RelativeLayout mRlVipRenew;
    @BindView(R.id.sb_vip_renew)
    public SwitchButton mSbVipRenew;
    @BindView(R.id.sb_memory)
    public SwitchButton mSbMemory;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Subscribe
    public void FinishSetActEvent(FinishSetActEvent loginEvent) {
        finish();
    }

    /**
     * When this activity is registered, it also receives the LoginEvent posted by its own
     * onLogoutSuccess, and the label is recomputed from AppPrefs.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        updateLoginButtonText();
    }

    @OnClick({R.id.iv_back, R.id.btn_quit, R.id.rl_about, R.id.rl_clear})
    public void OnClick(View view) {
        // One handler serves the four ids listed in @OnClick; SettingActivity_ViewBinding routes
        // them here through debounced listeners.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_about:
                startActivity(new Intent(SettingActivity.this, AboultActivity.class));
                MobclickAgent.onEvent(SettingActivity.this, "21");
                break;
            case R.id.rl_clear:
                // Cache clearing is skipped on a fast repeat click, but the analytics event on the
                // next line is still sent for every click.
                if (!ClickThrottle.isFastClick()){
                    clearCache();
                }
                MobclickAgent.onEvent(SettingActivity.this, "20");
                break;
            case R.id.btn_quit:
                // The same button logs out when a user is logged in and opens LoginActivity
                // otherwise, matching the label set by updateLoginButtonText.
                if (AppPrefs.isUserLoggedIn()) {
                    onLogoutSuccess();
                } else {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void initVariables() { }
    @Override
    public void initViews() {
        adjustToolbarHeight();
        try {
            // Any failure while measuring the cache falls back to the no-cache label instead of
            // leaving the old text.
            mTvCacheSize.setText(CacheManager.formatSize(CacheManager.getTotalCacheSize(this)));
        } catch (Exception e) {
            e.printStackTrace();
            mTvCacheSize.setText(R.string.no_cache);
        }
        loggedIn = AppPrefs.isUserLoggedIn();
        AppPrefs.isPrefPicState();
        AppPrefs.isPrefSecretState();
        AppPrefs.getPrefSecretPswd();
        boolean isPrefBackState = AppPrefs.isPrefBackState();
        boolean isDanmu = AppPrefs.isDanmu();
        boolean volumePageTurnState = AppPrefs.getVolumePageTurnState();
        updateLoginButtonText();
        // setCheckedImmediatelyNoEvent sets the switch without notifying its listener, so
        // restoring stored values shows no toasts and sends no auto-renew request; the listeners
        // are attached only after all values are set.
        sbDanmu.setCheckedImmediatelyNoEvent(isDanmu);
        sbVolumePageTurn.setCheckedImmediatelyNoEvent(volumePageTurnState);
        sbBack.setCheckedImmediatelyNoEvent(isPrefBackState);
        mSbMemory.setCheckedImmediatelyNoEvent(AppPrefs.isPicWatchMemory());
        mSbVipRenew.setCheckedImmediatelyNoEvent(AppPrefs.isVipAutoRenew());

        // Because initViews runs on each onResume, these listeners are set again each time;
        // setOnCheckedChangeListener replaces the previous one, so each switch keeps a single
        // listener.
        sbBack.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setPrefBackState(isChecked);
                if (isChecked) {
                    ToastUtils.showTopToast(SettingActivity.this, "返回键刷新打开");
                } else {
                    ToastUtils.showTopToast(SettingActivity.this, "返回键刷新关闭");
                }
            }
        });
        sbDanmu.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setDanmu(isChecked);
                if (isChecked) {
                    // The danmu flag is written in two places: persisted through AppPrefs and
                    // mirrored in AppConstants.
                    AppConstants.setDanmuEnabled(true);
                    ToastUtils.showTopToast(SettingActivity.this, "弹幕已打开");
                } else {
                    AppConstants.setDanmuEnabled(false);
                    ToastUtils.showTopToast(SettingActivity.this, "弹幕已关闭");
                }
            }
        });
        sbVolumePageTurn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setVolumePageTurnState(isChecked);
                if (isChecked) {
                    ToastUtils.showTopToast(SettingActivity.this, "音量键翻页打开");
                } else {
                    ToastUtils.showTopToast(SettingActivity.this, "音量键翻页关闭");
                }
            }
        });
        // Unlike the other switches, this one only starts a server request; the stored value is
        // written in setAutoRenew's success callback.
        mSbVipRenew.setOnCheckedChangeListener((buttonView, isChecked) -> setAutoRenew(isChecked));
        mSbMemory.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppPrefs.setPicWatchMemory(isChecked);
            // Turning picture-watch memory off also empties the IntCache singleton; turning it on
            // only stores the flag.
            if (!isChecked) {
                IntCache.getInstance().clear();
            }
        });
    }

    /**
     * Logs out locally with no server call: clears stored user data, relabels the button and posts
     * LoginEvent(1) so subscribers update.
     */
    private void onLogoutSuccess() {
        SessionManager.clearAllUserData();
        ToastUtils.showTopToast(SettingActivity.this, "退出成功");
        btn_quit.setText("登录");
        EventBus.getDefault().post(new LoginEvent(1));
    }

    private void updateLoginButtonText() {
        if (!AppPrefs.isUserLoggedIn()) {
            btn_quit.setText("登录");
        } else {
            btn_quit.setText("退出登录");
        }
    }

    /**
     * The Lottie animation is only visual: the caches are cleared synchronously right after
     * playAnimation, and both end and cancel show the no-cache label even if clearing threw.
     */
    private void clearCache() {
        mTvCacheSize.setVisibility(View.GONE);
        mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The null checks guard against callbacks arriving after unbind has nulled these
                // fields.
                if (mLottieAnimationView != null) {
                    mLottieAnimationView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mLottieAnimationView != null && mTvCacheSize != null) {
                    mLottieAnimationView.setVisibility(View.GONE);
                    mTvCacheSize.setText(R.string.no_cache);
                    mTvCacheSize.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (mLottieAnimationView != null && mTvCacheSize != null) {
                    mLottieAnimationView.setVisibility(View.GONE);
                    mTvCacheSize.setText(R.string.no_cache);
                    mTvCacheSize.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });
        mLottieAnimationView.playAnimation();
        try {
            CacheManager.clearCache();
            CacheManager.clearAllCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading preferences here picks up changes made elsewhere, such as a login, each time
        // the activity returns to the foreground.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The request sends 1 to enable and 2 to disable auto-renewal; for example, enable=false sends
     * updateAutoRenew(2).
     */
    private void setAutoRenew(final boolean enable) {
        ApiClients.createYmApiService(ApiService.class)
                .updateAutoRenew(enable ? 1 : 2)
                .compose(new YmRemoteTransformer(this))
                .subscribe(new YmToastObserver<BaseResponse2>(this) {
                    @Override
                    public void onCatchNext(BaseResponse2 baseResponse) throws Exception {
                        // Only a successful response persists the new value, so AppPrefs stays in
                        // step with the server.
                        AppPrefs.setVipAutoRenew(enable);
                        ToastUtils.showTopToast(SettingActivity.this, enable ? "VIP自动续费已开启" : "VIP自动续费已关闭");
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // On failure the switch goes back to the stored value without firing its
                        // listener, so the revert starts no new request; the null check covers a
                        // view already unbound.
                        if (mSbVipRenew != null) {
                            mSbVipRenew.setCheckedImmediatelyNoEvent(AppPrefs.isVipAutoRenew());
                        }
                    }
                });
    }

    private void persistSetting(final boolean enable) {
        AppPrefs.setPrefSecretState(enable);
    }

    /**
     * 设置状态栏颜色并调整ToolBar的高度
     */
    private void adjustToolbarHeight() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        ViewGroup.LayoutParams params = rl_toobar.getLayoutParams();
        // The toolbar is 41 dp on devices DeviceUtils reports as compact and 44 dp elsewhere,
        // converted to pixels by ScreenUtils.dp2px.
        if (DeviceUtils.isCompactToolbarDevice()){
            params.height = ScreenUtils.dp2px(41.0F);
        } else {
            params.height = ScreenUtils.dp2px(44.0F);
        }
        rl_toobar.setLayoutParams(params);
    }

}
