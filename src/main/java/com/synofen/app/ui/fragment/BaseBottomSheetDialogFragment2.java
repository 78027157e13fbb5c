package com.synofen.app.ui.fragment;

import io.reactivex.subjects.BehaviorSubject;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import io.reactivex.annotations.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import com.synofen.app.R;
import com.synofen.app.base.NoLeakBottomSheetDialogFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.core.FragmentBottomSheetDialog;

import android.support.annotation.Nullable;
import android.support.annotation.CheckResult;

import io.reactivex.Observable;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import org.greenrobot.eventbus.EventBus;

/**
 * 底部弹出对话框基类
 */
public abstract class BaseBottomSheetDialogFragment2 extends NoLeakBottomSheetDialogFragment implements LifecycleProvider<FragmentEvent> {

    /**
     * 生命周期事件源，供 RxLifecycle 绑定使用
     */
    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Set in onCreateView and used in onDestroy; stays null if no view was created.
     */
    public Unbinder unbinder;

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

    /**
     * 对话框的高度
     */
    public abstract int getSheetHeight();

    /**
     * 布局视图ID
     */
    public abstract int getLayoutResId();

    /**
     * 初始化视图
     */
    public abstract void initViews(View view);

    /**
     * onPreCreate runs before getDialogThemeResId is read, so a subclass can prepare state that
     * its theme choice depends on.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        onPreCreate();
        int theme = getDialogThemeResId();
        setStyle(STYLE_NO_FRAME, theme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built with this fragment passed in.
        FragmentBottomSheetDialog dialog = new FragmentBottomSheetDialog(getContext(), getTheme(), this);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is not resized when the soft keyboard opens, so the sheet keeps its fixed
            // height.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            window.setWindowAnimations(R.style.DialogBottomAnim);
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // shouldBindEvent must return the same value here and in onDestroy, otherwise the two EventBus
        // calls will not be paired.
        if (shouldBindEvent()) EventBus.getDefault().register(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container);
        // Full width, with the height taken from the subclass.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getSheetHeight()));
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
        // Unbinding happens in onDestroy rather than onDestroyView, so bound fields stay set until
        // the fragment itself is destroyed.
        if (unbinder != null) unbinder.unbind();
        if (shouldBindEvent()) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        initViews(view);
    }

    public int getDialogThemeResId() {
        return R.style.CustomBottomSheetDialogTheme;
    }

    public void onPreCreate() {

    }

    /**
     * Off by default; subclasses that need the EventBus registration override this.
     */
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
        View view = getView();
        if (view != null) {
            // Posted so the view has already been attached to its parent by the time it runs.
            view.post(new Runnable() {
                @Override
                public void run() {
                    View parent = (View) view.getParent();
                    // The parent's layout params must be the CoordinatorLayout type cast here, or
                    // this throws ClassCastException. A null behavior is tolerated.
                    BottomSheetBehavior behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) parent.getLayoutParams()).getBehavior();
                    if (behavior != null) behavior.setPeekHeight(getSheetHeight());
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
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
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

}
