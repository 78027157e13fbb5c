package com.synofen.app.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synofen.app.widget.widget.pops.LoadingWindow;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments. The view comes from getContentViewLayoutID() and is bound with
 * ButterKnife; once it is created, onInitFastView / otherViewInit and then onInitFastData run.
 * onInitLazyData runs the first time the fragment is both created and visible to the user, and
 * onRepeatLazyLoad on each later return to view. Registration with EventBus follows
 * shouldBindEvent(), from onCreate to onDestroy as in BaseActivity.
 */
public abstract class BaseFragment extends Fragment implements LifecycleProvider<FragmentEvent> {

    public final String TAG = getClass().getSimpleName();

    /**
     * The host activity, set in onAttach.
     */
    public FragmentActivity mActivity;
    public View mRootView;
    public Unbinder unbinder;
    public LoadingWindow mLoadingWindow;

    /**
     * True between onViewCreated and onDestroyView.
     */
    public boolean isViewInitiated;
    /**
     * True once onInitLazyData has run for the current view.
     */
    public boolean isDataLoaded;

    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    public abstract int getContentViewLayoutID();

    /**
     * Runs once the view is bound, right after onInitFastView / otherViewInit.
     */
    public abstract void onInitFastData();

    /**
     * Runs the first time the bound fragment is visible to the user.
     */
    public abstract void onInitLazyData();

    /**
     * View setup, once the view is bound.
     */
    public void onInitFastView() {
    }

    /**
     * View setup, once the view is bound.
     */
    public void otherViewInit() {
    }

    /**
     * Runs each time the fragment becomes visible again after its lazy load.
     */
    public void onRepeatLazyLoad() {
    }

    /**
     * @return true to register this fragment with EventBus
     */
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        if (shouldBindEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        if (getContentViewLayoutID() == 0) {
            throw new IllegalArgumentException("You must set a layoutID for fragment first!");
        }
        mRootView = inflater.inflate(getContentViewLayoutID(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    /**
     * The init hooks run here, after a subclass's onCreateView has returned, so views it looks up
     * itself are set by then.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitFastView();
        otherViewInit();
        onInitFastData();
        isViewInitiated = true;
        if (getUserVisibleHint() && !isHidden()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are only stored; onViewCreated reads them.
        if (isVisibleToUser && isViewInitiated) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isViewInitiated && getUserVisibleHint()) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (!isDataLoaded) {
            isDataLoaded = true;
            onInitLazyData();
        } else {
            onRepeatLazyLoad();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
        // A view the pager creates again starts over: its hooks and lazy load run again.
        isViewInitiated = false;
        isDataLoaded = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
        if (shouldBindEvent()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    /**
     * Same loading popup as BaseActivity.showLoadingPop, over the host's window. A null message
     * closes it instead.
     */
    public void showLoadingPop(String message) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (message == null) {
            dismissLoadingPop();
            return;
        }
        if (mLoadingWindow == null) {
            mLoadingWindow = new LoadingWindow.Builder(mActivity)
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
        Window window = mActivity.getWindow();
        if (window == null) {
            return;
        }
        View rootView = window.getDecorView();
        if (rootView == null) {
            return;
        }
        mLoadingWindow.configureContentView(rootView);
    }

    public void dismissLoadingPop() {
        if (mActivity == null || mActivity.isFinishing()) {
            mLoadingWindow = null;
            return;
        }
        if (mLoadingWindow != null && mLoadingWindow.isShowing()) {
            mLoadingWindow.dismiss();
            mLoadingWindow = null;
        }
    }

    @Override
    @NonNull
    @CheckResult
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }
}
