/*
 * Abstract base for dialog fragments that inflates a subclass layout, binds its views with
 * ButterKnife, and then sizes, places and animates the dialog window from overridable hooks.
 * Android lifecycle callbacks push matching FragmentEvent values into a shared BehaviorSubject,
 * which the RxLifecycle transformers read to end subscriptions at the paired event. Setup runs in
 * lifecycle order: initData in onCreate, inflation and binding in onCreateView, initView once the
 * views are bound, optional EventBus registration in onActivityCreated, and window layout in
 * onStart.
 */
package com.synofen.app.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import android.support.annotation.Nullable;
import android.support.annotation.CheckResult;

import io.reactivex.annotations.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import com.synofen.app.R;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.popup.DialogFragmentHostDialog;
import app.util.ScreenUtils;
import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.subjects.BehaviorSubject;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

/**
 * 自定义dialog,默认显示在屏幕中间,可自定义
 *
 */

public abstract class BaseDialogFragment extends DialogFragment implements LifecycleProvider<FragmentEvent> {

    /**
     * Simple class name of the concrete subclass, computed once per instance.
     */
    public String tag = getClass().getSimpleName();

    /**
     * Null until onCreateView runs; set there to the inflated layout.
     */
    public View rootView;

    /**
     * 布局资源
     *
     * @return layout id
     */
    public abstract int getLayoutId();

    /**
     * 初始化UI
     */

    public abstract void initView();

    /**
     * 初始化
     */
    public void initData() {
    }

    /**
     * 设置dialog样式
     *
     * @return
     */
    public int getThemeStyle() {
        return R.style.CustomDialogStyle;
    }

    /**
     * 是否从下方弹出
     *
     * @return
     */
    public boolean isBottomSide() {
        return false;
    }

    /**
     * 是否从中间弹出
     *
     * @return
     */
    public boolean isCenterSide() {
        return false;
    }

    public boolean isRightSide() {
        return false;
    }

    /**
     * 短动画效果
     *
     * @return
     */
    public boolean usePopAnimation() {
        return false;
    }

    /**
     * 点击外部取消弹出框
     *
     * @return
     */
    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    /**
     * 记录dialog显示的宽度，高度
     *
     * @return
     */
    public int getDialogWidth() {
        // Full screen width by default; read both for the root view's params and for the window
        // width in onStart.
        return ScreenUtils.getScreenWidth(getContext());
    }

    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        // initData runs before setStyle and before any view exists, so subclasses must not touch
        // views in it.
        initData();
        // setStyle has to come before onCreateDialog, because getTheme there returns the theme
        // stored here.
        setStyle(STYLE_NO_FRAME, getThemeStyle());
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // Inflating with a null parent drops the root's layout_* attributes, which is why explicit
        // width and height params are set on the next line.
        rootView = inflater.inflate(getLayoutId(), null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(getDialogWidth(), getDialogHeight()));
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after ButterKnife.bind in onCreateView, so bound view fields are ready in initView.
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (shouldBindEvent()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
        // Window settings are applied in onStart because the dialog and its window exist by then.
        Window window = getDialog().getWindow();
        // Transparent window background lets the layout's own background define the dialog's
        // visible shape.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attrParams = window.getAttributes();
        // Checks run in the order bottom, right, center and the first true hook wins; for example
        // a subclass returning true from both isBottomSide and isRightSide gets BOTTOM gravity. If
        // none is true, gravity and animation are left as they are, but width and height are still
        // applied.
        if (isBottomSide()) {
            if (usePopAnimation()) {
                window.setWindowAnimations(R.style.pop_animation2);  // 添加动画
            } else {
                window.setWindowAnimations(R.style.DialogBottomAnim);  // 添加动画
            }
            attrParams.gravity = Gravity.BOTTOM;
        } else if (isRightSide()) {
            if (usePopAnimation()) {
                window.setWindowAnimations(R.style.pop_animation2);  // 添加动画
            } else {
                window.setWindowAnimations(R.style.DialogRightAnim);  // 添加动画
            }
            attrParams.gravity = Gravity.RIGHT;
        } else if (isCenterSide()) {
            window.setWindowAnimations(R.style.pop_animation2);  // 添加动画
            attrParams.gravity = Gravity.CENTER;
        }
        // With the defaults this gives a window as wide as the screen and as tall as its content.
        attrParams.width = getDialogWidth();
        attrParams.height = getDialogHeight();
        window.setAttributes(attrParams);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new DialogFragmentHostDialog(getContext(), getTheme(), this);
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleSubject.onNext(FragmentEvent.STOP);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // unbinder stays null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Must use the same shouldBindEvent result as onActivityCreated so that registration and
        // unregistration stay paired.
        if (shouldBindEvent()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        lifecycleSubject.onNext(FragmentEvent.DETACH);
    }

    @Override
    public void dismiss() {
        // Every dismiss is routed through the state-loss variant, so the custom listener fires on
        // both paths.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        // Called after the fragment dismissal has been requested, once per call to this method.
        if (dismissListener2 != null) {
            dismissListener2.onDismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OnDismissListener dismissListener2;

    public void setOnDismissListener(OnDismissListener l) {
        dismissListener2 = l;
    }

    public boolean initialized;

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Created at construction, so it is ready when onAttach emits ATTACH; a BehaviorSubject
     * replays the latest event to new subscribers.
     */
    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    public Unbinder unbinder;

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event paired with the current one; for example, a subscription
        // bound after START completes at STOP.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final Observable<FragmentEvent> lifecycle() {
        // hide exposes only the observable side, so callers cannot push events of their own.
        return lifecycleSubject.hide();
    }

    /**
     * 是否需要订阅事件
     *
     * @return
     */
    public boolean shouldBindEvent() {
        // Override to return true so the instance is registered with the default EventBus between
        // onActivityCreated and onDestroyView.
        return false;
    }
}
