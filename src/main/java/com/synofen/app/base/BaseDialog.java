/*
 * Abstract base for dialog fragments. show adds the fragment, onCreateDialog wraps it in a
 * DialogFragmentHostDialog, and onCreateView inflates getLayoutResId and binds views. onStart then
 * sizes, places and animates the window from overridable getters. Lifecycle callbacks push
 * FragmentEvents into lifecycleSubject2 for RxLifecycle binding. A result set via setResult
 * reaches dismissCallback from onDestroy, and the callback is dropped in onDetach.
 */
package com.synofen.app.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.popup.DialogFragmentHostDialog;

import io.reactivex.subjects.BehaviorSubject;

import android.support.annotation.Nullable;
import android.support.annotation.CheckResult;

import io.reactivex.annotations.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;

import java.lang.reflect.Field;


import io.reactivex.Observable;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

public abstract class BaseDialog extends DialogFragment implements LifecycleProvider<FragmentEvent> {

    public Unbinder unbinder;
    public DismissCallback dismissCallback;
    /**
     * Passed to dismissCallback in onDestroy; null if setResult was never called.
     */
    public String result;
    public ClickListener clickListener;

    /**
     * The tag argument is ignored, so a lookup by the caller's tag will not find this fragment.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // 以空 tag 添加，并允许状态丢失地提交
        manager.beginTransaction().add(this, "").commitAllowingStateLoss();
    }

    /**
     * The result is stored before dismissing, so onDestroy delivers it. With no dialog yet, it is
     * only stored.
     */
    public void setResult(String result) {
        this.result = result;
        if (this.getDialog() != null) {
            dismissAllowingStateLoss();
        }
    }

    public void dismissIfShowing() {
        if (this.getDialog() != null) {
            dismissAllowingStateLoss();
        }
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;

    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface DismissCallback {
        void onDismissed(String result);
    }

    public interface ClickListener {
        void onClick();
    }

    /**
     * Receives every FragmentEvent from ATTACH to DETACH. bindToLifecycle ends a stream at the
     * matching closing event; for example, one bound after START ends at STOP.
     */
    public final BehaviorSubject<FragmentEvent> lifecycleSubject2 = BehaviorSubject.create();

    @Override
    @CheckResult
    @NonNull
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject2.hide();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject2, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject2);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject2.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject2.onNext(FragmentEvent.CREATE);
    }

    @android.support.annotation.NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DialogFragmentHostDialog(getContext(), getTheme(), BaseDialog.this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        lifecycleSubject2.onNext(FragmentEvent.CREATE_VIEW);
        // With a null container, inflate returns the layout's own root. A non-null container would
        // receive the layout and be returned instead.
        View rootView = inflater.inflate(getLayoutResId(), container);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //抽象出来立即执行初始化 view 和 data
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view is bound, so subclasses can use bound fields in onViewReady.
        onViewReady(view);
    }

    public void onViewReady(View rootView) {
    }

    /**
     * 定义 Dialog 布局资源
     *
     * @return 布局资源id
     */
    public abstract int getLayoutResId();

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject2.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();

        // super.onStart has already created the dialog, which this code reads without a null
        // check. The empty ColorDrawable removes the default window background, and width, height,
        // gravity and animation come from the getters below.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0); // 从源头解决dialog四周有间隙的问题，这间隙是系统行为
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = getWidth();
        params.height = getHeight();
        params.gravity = getGravity();
        dialogWindow.setBackgroundDrawable(new ColorDrawable());
        dialogWindow.setAttributes(params);

        dialogWindow.setWindowAnimations(getAnimationStyle());
        // isDismissible controls both the back key and outside touches.
        getDialog().setCancelable(isDismissible());
        getDialog().setCanceledOnTouchOutside(isDismissible());
        // START is emitted only after the window is configured.
        lifecycleSubject2.onNext(FragmentEvent.START);
    }

    /**
     * 0 means "no resource", which is what we use
     *
     * @return the animation style
     */
    public int getAnimationStyle() {
        // Passed to setWindowAnimations, where 0 means no animation resource.
        return 0;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public boolean isDismissible() {
        return true;
    }

    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onPause() {
        lifecycleSubject2.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject2.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject2.onNext(FragmentEvent.DESTROY_VIEW);
        if (unbinder != null) {
            unbinder.unbind();

        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject2.onNext(FragmentEvent.DESTROY);
        // Called on every destroy, with null when no result was set.
        if (dismissCallback != null) {
            dismissCallback.onDismissed(result);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Logs at error level on each detach.
        Log.e("2222","onDetach");
        lifecycleSubject2.onNext(FragmentEvent.DETACH);
        // Clearing the callback stops the fragment holding a reference to the caller.
        if (dismissCallback != null) {
            dismissCallback = null;
        }
        super.onDetach();
        // After super.onDetach, the support Fragment's mChildFragmentManager field is set to null
        // by reflection. If the field is absent or inaccessible, the exception is rethrown as a
        // RuntimeException from onDetach.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
