/*
 * Abstract base for the app's screens. onCreate pushes the activity onto ActivityStack, handles
 * intent extras and variables, inflates and binds the layout, runs the init hooks and then
 * doRequestData. Lifecycle callbacks feed lifecycleSubject so RxLifecycle transformers can end
 * streams at a chosen event. The static flag GiftCache.giftsShownF links onStop, onStart and
 * onResume: a delayed check in onStop clears it when the app has left the foreground. The next
 * onStart and onResume then route to the splash, password or full-screen ad screens and post a
 * ForegroundEvent. Helpers cover navigation, a loading popup, a permission dialog and request
 * transformers.
 */
package com.synofen.app.base;

import io.reactivex.subjects.BehaviorSubject;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.ads.StatisticLogger;
import app.config.GiftCache;
import app.core.ActivityStack;
import app.popup.MessageLoadingDialog;
import app.log.Logger;
import app.util.PackageUtils;
import app.util.ScreenShotObserver;
import app.util.SpUtils;
import app.util.SpUtils2;
import app.util.TimeFormatter;
import app.util.ToastUtils;

import android.support.annotation.Nullable;
import android.support.annotation.CheckResult;

import io.reactivex.annotations.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import com.synofen.app.MApplication;
import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.eventbus.ForegroundEvent;
import com.synofen.app.nim.common.util.YmSystemBarHelper;
import com.synofen.app.ui.activity.ChatVideoActivity;
import com.synofen.app.ui.activity.ChatVideoAutoCallBackActivity;
import com.synofen.app.ui.activity.ChatVideoModelToAudienceActivity;
import com.synofen.app.ui.activity.FullScreenAdActivity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.activity.PswdSetActivity;
import com.synofen.app.ui.activity.SplashActivity;
import com.synofen.app.widget.widget.pops.LoadingWindow;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.List;

import com.yanzhenjie.permission.SettingService;

import user.session.AppPrefs;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import org.greenrobot.eventbus.EventBus;
import com.yanzhenjie.permission.AndPermission;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public abstract class BaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    /**
     * Holds the runtime subclass's simple name, so logs from this shared code name the concrete
     * screen.
     */
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Set only in onCreateView after the layout is bound, so it stays null if that step throws;
     * onDestroy checks for null before unbinding.
     */
    public Unbinder mUnbinder = null;

    /**
     * A BehaviorSubject replays the latest event to late subscribers. This class pushes START,
     * RESUME, PAUSE, STOP and DESTROY into it.
     */
    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        // hide() hands out a plain Observable, so callers can read events but cannot push their
        // own.
        return lifecycleSubject.hide();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // The bound stream terminates as soon as the given event is emitted on lifecycleSubject.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid picks the closing event from the latest one; for example, a stream
        // bound after RESUME ends at PAUSE, and one bound after START ends at STOP.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its window rectangle. The
     * comparisons are strict, so the exact edge counts as outside. Example: an EditText at
     * (10,100) sized 200x50 gives false for a touch at (50,120) and true for one at (5,120).
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Must be non-zero; onCreateView throws IllegalArgumentException for 0.
     */
    public abstract int getContentViewLayoutID();

    /**
     * When true, onCreateView switches the status bar to dark mode after setting the content view.
     */
    public boolean isDarkStatusBar() {
        return true;
    }

    public Context getContext() {
        return this;
    }

    public abstract void initViews();

    public void initListeners() {
    }

    /**
     * <p>
     * 初始化Variables
     * <p>
     */
    public abstract void initVariables();

    /**
     * <p>
     * 处理intent的参数（如果有）
     * <p>
     *
     * @param bundle 从intent传递过来的bundle参数
     */
    public void dealIntentExtras(Bundle bundle) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);

        // Marks the app as in the foreground before onStart runs, so a freshly created screen does
        // not trigger the return-from-background flow in onStart and onResume.
        GiftCache.giftsShownF = true;
        // Extras are applied before initVariables, and both run before any view exists.
        initVariablesAndDealExtras(getIntent().getExtras());
        // onDestroy calls shouldBindEvent again to decide on unregistering, so the answer has to
        // stay the same for the activity's whole life.
        if (shouldBindEvent()) {
            EventBus.getDefault().register(this);
        }

        onCreateView(savedInstanceState);

        // Runs after views and listeners are set up, so request code can touch bound views.
        doRequestData();

        // Only PicDetailActivity gets a screenshot observer. The null check stops a second
        // observer being created, and runOnUiThread moves shotReport onto the main thread whatever
        // thread onShot arrives on.
        if (this instanceof PicDetailActivity && screenShotObserver == null) {
            screenShotObserver = ScreenShotObserver.create(MApplication.getInstance());
            screenShotObserver.setListener(new ScreenShotObserver.ScreenShotListener() {
                @Override
                public void onShot(String type) {
                    BaseActivity.this.runOnUiThread(() -> {
                        shotReport(type);
                    });
                }
            });
            screenShotObserver.start();
        }
    }

    /**
     * Hook run last in onCreateView, after views and listeners, with the same savedInstanceState
     * passed to onCreate.
     */
    public void onSavedInstanceInit(Bundle savedInstanceState) {
    }

    /**
     * 初始化传递过来的参数及变量数据
     */
    private void initVariablesAndDealExtras(Bundle bundle) {
        // A null bundle, meaning no extras, skips dealIntentExtras, but initVariables still runs.
        if (bundle != null) {
            dealIntentExtras(bundle);
        }
        initVariables();
    }

    /**
     * Logs a click statistic for the current user under the PicDetailActivity page name.
     */
    private void shotReport(String type) {
        if (this instanceof PicDetailActivity) {
            StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "PicDetailActivity", "38", "");
        }

    }

    /**
     * Sets FLAG_SECURE, the layout, view binding and the status bar mode, then calls initViews,
     * initListeners and onSavedInstanceInit in that order. A zero layout ID is logged and thrown,
     * which aborts onCreate before doRequestData.
     */
    private void onCreateView(Bundle savedInstanceState) {
        if (getContentViewLayoutID() != 0) {
            if (!shotScreenEnable()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(getContentViewLayoutID());
            // ButterKnife looks views up in the inflated hierarchy, so it must follow
            // setContentView.
            mUnbinder = ButterKnife.bind(this);
            if (isDarkStatusBar()) {
                YmSystemBarHelper.setStatusBarDarkMode(this);
            }
        } else {
            Logger.error(TAG, "You must set a layoutID for activity first!");
            throw new IllegalArgumentException("You must set a layoutID for activity first!");
        }
        initViews();
        initListeners();
        onSavedInstanceInit(savedInstanceState);
    }


    /**
     * 提供是否使用formework
     *
     * @return true：使用eventbus；false：不使用eventbus
     */
    public abstract boolean shouldBindEvent();

    /**
     * Returning false makes onCreateView add FLAG_SECURE, which has the system block screenshots
     * and screen recording of this window.
     */
    public boolean shotScreenEnable() {
        return true;
    }

    public void doRequestData() {
    }

    /**
     * Activity 销毁
     */
    @Override
    public void onDestroy() {

        // The observer is stopped and its listener cleared first, so no screenshot callback
        // reaches a destroyed screen.
        if (screenShotObserver != null) {
            screenShotObserver.stop();
            screenShotObserver.setListener(null);
            screenShotObserver = null;
        }

        // DESTROY is emitted before super.onDestroy, so bound streams end while the activity is
        // still intact. View unbinding, EventBus unregistering and removal from ActivityStack
        // follow.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (shouldBindEvent()) {
            EventBus.getDefault().unregister(this);
        }
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public void onPause() {
        // PAUSE goes out before super.onPause, so streams ending at PAUSE stop first.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();

        // Lets onResume tell a resume after a pause from the first resume after creation.
        mStatePause = true;

        // Pairs with onPageStart and onResume in onResume, keyed by the class's simple name.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Hook called from the delayed check in onStop when the app is found to be in the background.
     */
    public void onQuitToBackground() {

    }

    /**
     * Hook called from onResume on the first resume after the app returns from the background.
     */
    public void onBackToForeground() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // After a pause, and unless this screen is itself one of the three video chat screens, a
        // positive GiftCache.giftPosCache brings a video screen forward while giftFlagH is false.
        // Value 1 opens ChatVideoActivity, 2 opens ChatVideoAutoCallBackActivity and 3 opens
        // ChatVideoModelToAudienceActivity; other values start nothing.
        if (mStatePause && !(this instanceof ChatVideoActivity) && !(this instanceof ChatVideoModelToAudienceActivity) && !(this instanceof ChatVideoAutoCallBackActivity)) {
            if (GiftCache.giftPosCache > 0 && !GiftCache.giftFlagH) {
                switch (GiftCache.giftPosCache) {
                    case 1: {
                        Intent intent = new Intent(getContext(), ChatVideoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        startActivity(intent);
                    }
                    break;
                    case 3: {
                        Intent intent = new Intent(getContext(), ChatVideoModelToAudienceActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        startActivity(intent);
                    }
                    break;
                    case 2: {
                        Intent intent = new Intent(getContext(), ChatVideoAutoCallBackActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        startActivity(intent);
                    }
                    break;
                }


            }
        }
        // Reset so that only a resume following another pause repeats the check above.
        mStatePause = false;
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        // The flag is false only after onStop's delayed check saw the app in the background.
        // Setting it true afterwards means ForegroundEvent(true) and onBackToForeground fire once
        // per return.
        if (!GiftCache.giftsShownF) {
            EventBus.getDefault().post(new ForegroundEvent(true));
            onBackToForeground();
        }
        GiftCache.giftsShownF = true;

        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
        // Runs only on a return from the background. This method leaves the flag false, and
        // onResume, which follows, resets it.
        if (!GiftCache.giftsShownF) {
            // diff is the time since the last stored background or return moment, and the stored
            // time is refreshed at once. Example: leaving 45 minutes ago gives diff 2,700,000 ms,
            // over 1,800,000, so SplashActivity starts with launchType 1. A missing value reads as
            // 0L, which makes diff the full current epoch time and also leads to the splash.
            long beforeTime = (long) SpUtils2.get("pref_last_secret_time", 0L);
            long afterTime = System.currentTimeMillis();
            long diff = afterTime - beforeTime;
            SpUtils2.put("pref_last_secret_time", System.currentTimeMillis());
            if (diff > 1000 * 60 * 30) {
                Intent intent = new Intent();
                intent.putExtra("launchType", 1);
                intent.setClass(this, SplashActivity.class);
                startActivity(intent);

            } else {
                // Between one and thirty minutes away, the password or ad path below runs. A
                // return within one minute does nothing here.
                if (diff > 1000 * 60) {

                    /***当日展示开屏次数小于可展示开屏次数***/
                    boolean mCanOpenScreenAd = false;
                    int mScreenAdTimes = 0;
                    // The daily count is trusted only if the last ad show time falls today;
                    // otherwise it is reset to 0 and stored.
                    if (TimeFormatter.isToday(SpUtils.getInstance().getLong("screen_ad_show_time", 0L))) {
                        mScreenAdTimes = SpUtils.getInstance().getInt("today_show_times", 0);
                    } else {
                        mScreenAdTimes = 0;
                        SpUtils.getInstance().putInt("today_show_times", 0);
                    }

                    // An ad is allowed while today's count is under the stored limit, which
                    // defaults to 3. For example, a count of 3 with limit 3 allows none.
                    if (mScreenAdTimes < SpUtils.getInstance().getInt("screen_ad_show_upper_limit", 3)) {
                        mCanOpenScreenAd = true;
                    }

                    // With the password lock on and a non-empty password, the lock screen opens
                    // with type 3. needShowSplashAd combines the ad switch, the daily allowance
                    // and non-VIP state.
                    if (AppPrefs.isPrefSecretState() && !AppPrefs.getPrefSecretPswd().equals("")) {


                        boolean isFromSplash = false;
                        ActivityManager am = (ActivityManager) this
                                .getSystemService(ACTIVITY_SERVICE);

                        if (am != null) {
                            // getRunningTasks(1) reads only the top task, and its top activity's
                            // class name is matched by substring.
                            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am
                                    .getRunningTasks(1);
                            String className = runningTaskInfos.get(0).topActivity
                                    .getClassName();


                            // If the lock screen is already on top, nothing is started, so it is
                            // not stacked twice.
                            if (!TextUtils.isEmpty(className) && className.contains("PswdSetActivity")) {
                                return;
                            }

                            if (!TextUtils.isEmpty(className) && className.contains("SplashActivity")) {
                                isFromSplash = true;
                            } else {
                                isFromSplash = false;
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 3);
                        bundle.putBoolean("isFromSplash", isFromSplash);
                        bundle.putBoolean("needShowSplashAd", AppParams.getAdVisible("OPEN_SCREEN_AD") && mCanOpenScreenAd && !AppPrefs.isVipState());
                        readyGo(PswdSetActivity.class, bundle);

                    } else {

                        // Without a password lock, a full-screen ad starts only when ads are on,
                        // allowed today and the user is not VIP.
                        if (AppParams.getAdVisible("OPEN_SCREEN_AD") && mCanOpenScreenAd && !AppPrefs.isVipState()) {
                            ActivityManager am = (ActivityManager) this
                                    .getSystemService(ACTIVITY_SERVICE);

                            if (am != null) {
                                List<ActivityManager.RunningTaskInfo> runningTaskInfos = am
                                        .getRunningTasks(1);
                                String className = runningTaskInfos.get(0).topActivity
                                        .getClassName();

                                // Skips launching when an ad or splash screen is already on top.
                                if (!TextUtils.isEmpty(className) && (className.contains("FullScreenAdActivity") || className.contains("SplashActivity"))) {
                                    return;
                                }
                            }

                            Intent intent = new Intent(getContext(), FullScreenAdActivity.class);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }
                    }
                }
            }


        }
    }


    /**
     * Written true in onPause and false at the end of onResume.
     */
    public boolean mStatePause;

    @Override
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
        // Every stopping screen schedules this check on the current thread's looper. Foreground
        // state is read 10 ms after the stop rather than at once.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean temp = PackageUtils.isAppInForeground();
                // The flag becomes the foreground result. When the app is in the background, it
                // posts ForegroundEvent(false), stores the time that onStart later compares
                // against, and calls onQuitToBackground.
                GiftCache.giftsShownF = temp;
                if (!temp) {
                    EventBus.getDefault().post(new ForegroundEvent(false));
                    SpUtils2.put("pref_last_secret_time", System.currentTimeMillis());
                    onQuitToBackground();
                }
            }
        }, 10);


    }

    /**
     * 前进到制定的页面
     */
    public void readyGo(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * 前进到制定的页面
     */
    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The result comes back to onActivityResult with requestCode.
     */
    public void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    /**
     * A null bundle sends no extras, and the result returns with requestCode.
     */
    public void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }


    /**
     * 跳转到下一个Activity，前进后销毁
     */
    public void readyGoThenKill(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        finish();
    }

    /**
     * 携带bundle数据跳转到下一个Activity，前进后销毁
     */
    public void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }



    /**
     * Set only for PicDetailActivity in onCreate and cleared in onDestroy.
     */
    public ScreenShotObserver screenShotObserver;
    /**
     * Created lazily by showLoadingPop and reused until dismissLoadingPop drops it.
     */
    public LoadingWindow mLoadingWindow;

    /**
     * Does nothing while finishing, and a null message means dismiss. One window is reused: its
     * message is replaced when it differs from the text returned by createHideAnimator. A window
     * already showing returns after that update; otherwise it is attached to the decor view,
     * provided the window and decor view exist.
     */
    public void showLoadingPop(String message) {
        if (isFinishing()) {
            return;
        }
        if (message == null) {
            dismissLoadingPop();
            return;
        }
        if (mLoadingWindow == null) {
            mLoadingWindow = new LoadingWindow.Builder(this)
                    .setOutsideTouchable(false)
                    .setProgressColor(Color.parseColor("#CFFFFFFF"))
                    .setTextColor(Color.parseColor("#CFFFFFFF"))
                    .setMessage(message)
                    .create();
        }

        if (!mLoadingWindow.createHideAnimator().equals(message)) {
            mLoadingWindow.setMessage(message);
        }

        if (mLoadingWindow.isShowing()) {
            return;
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }
        View mRootView = window.getDecorView();
        if (mRootView == null) {
            return;
        }
        mLoadingWindow.configureContentView(mRootView);
    }

    public void dismissLoadingPop() {
        // While finishing, a showing window is dismissed and the reference dropped.
        if (isFinishing()) {
            if (mLoadingWindow != null) {
                if (mLoadingWindow.isShowing()) {
                    mLoadingWindow.dismiss();
                }
                mLoadingWindow = null;
            }
            return;
        }

        // When not finishing, the reference is dropped only if the window was showing; a created
        // but hidden window is kept for reuse.
        if (mLoadingWindow != null && mLoadingWindow.isShowing()) {
            mLoadingWindow.dismiss();
            mLoadingWindow = null;
        }
    }

    public boolean isLoadingPopShowing() {
        return mLoadingWindow != null && mLoadingWindow.isShowing();
    }

    /**
     * 请求权限dialog
     */
    public void showPermissionDialog() {
        if (isFinishing()) {
            return;
        }

        if (!hasWindowFocus()) {
            ToastUtils.showTopToast("应用缺少必要的权限！请前往设置打开所需要的权限。");
            return;
        }

        final SettingService request = AndPermission.permissionSetting(this);
        new AlertDialog
                .Builder(this)
                .setCancelable(false)
                .setTitle("权限提醒")
                .setMessage("应用缺少必要的权限！请点击\"设置\"，前往设置打开所需要的权限。")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.execute();
                        BaseActivity.this.onBackPressed();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                        BaseActivity.this.onBackPressed();
                    }
                })
                .show();
    }

    /**
     * 生成请求时显示加载框的RemoteTransformer的便利方法
     */
    public <Z extends BaseResponse.BusinessData> RemoteTransformer<Z> applyLoading() {
        // super.apply turns the response stream into a stream of Z, which then gets the loading
        // dialog from applyProgressBar.
        return new RemoteTransformer<Z>(BaseActivity.this) {
            @Override
            public Observable<Z> apply(Observable<BaseResponse<Z>> upstream) {
                return super.apply(upstream).compose(applyProgressBar());
            }
        };
    }

    /**
     * 生成请求时显示加载框、结束或出错时关闭加载框的Transformer
     */
    public <Z extends BaseResponse.BusinessData> ObservableTransformer<Z, Z> applyProgressBar() {

        // Shows MessageLoadingDialog when subscribed and closes it on completion or error. The
        // subscribe-time log records the thread the subscription happens on.
        return new ObservableTransformer<Z, Z>() {
            @Override
            public Observable<Z> apply(@NonNull Observable<Z> upstream) {
                return upstream
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                Logger.error("devtag", "currentThread:" + Thread.currentThread().getName());
                                MessageLoadingDialog.showLoading(BaseActivity.this);
                            }
                        })
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                MessageLoadingDialog.dismissFor(BaseActivity.this);
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                MessageLoadingDialog.dismissFor(BaseActivity.this);
                            }
                        });
            }
        };
    }

    /**
     * Uses reflection on InputMethodManager's mCurRootView, mServedView and mNextServedView,
     * nulling each one that holds a View whose context is destContext. A missing field throws,
     * which is caught and printed, and the loop moves to the next name.
     */
    public void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = imm.getClass().getDeclaredField(param);
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;

                    // break ends the whole loop, so later fields go unchecked. For example, if
                    // mCurRootView holds another activity's view, nothing is cleared.
                    if (v_get.getContext() != destContext) {
                        Logger.debug(TAG, "fixInputMethodManagerLeak break, context is not suitable, get_context=" + v_get.getContext() + " dest_context=" + destContext);
                        break;
                    }

                    f.set(imm, null);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
