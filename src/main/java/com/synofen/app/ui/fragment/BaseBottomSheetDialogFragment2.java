/*
 * Base for bottom sheet dialogs; subclasses supply the layout, the sheet height and view setup.
 * onCreate runs onPreCreate and then applies getDialogThemeResId with STYLE_NO_FRAME, and
 * onCreateDialog builds a FragmentBottomSheetDialog with a slide animation. onCreateView inflates
 * the layout at getSheetHeight and binds ButterKnife, onViewCreated passes the view to initViews,
 * and onStart sets the sheet's peek height to that same value. EventBus registration is opt-in
 * through shouldBindEvent.
 */
package com.synofen.app.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.LifecycleProvider;

import com.synofen.app.R;
import com.synofen.app.base.NoLeakBottomSheetDialogFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.core.FragmentBottomSheetDialog;

import android.support.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

/**
 * 底部弹出对话框基类
 */
public abstract class BaseBottomSheetDialogFragment2 extends NoLeakBottomSheetDialogFragment implements LifecycleProvider<FragmentEvent> {

    /**
     * Set in onCreateView and used in onDestroy to clear the bound views.
     */
    public Unbinder unbinder;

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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onPreCreate runs before setStyle, so a subclass override can set up anything its
        // getDialogThemeResId reads.
        onPreCreate();
        int theme = getDialogThemeResId();
        setStyle(STYLE_NO_FRAME, theme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentBottomSheetDialog dialog = new FragmentBottomSheetDialog(getContext(), getTheme(), this);
        // A tap outside the sheet cancels the dialog.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // ADJUST_NOTHING keeps the window from resizing when the soft keyboard opens.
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
        // Full width and a fixed height from getSheetHeight, so the sheet's size comes from the
        // subclass rather than the layout file.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getSheetHeight()));
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView ran.
        if (unbinder != null) unbinder.unbind();
        if (shouldBindEvent()) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        View view = getView();
        if (view != null) {
            // Posted so it runs after layout, once the view sits in the sheet's parent whose
            // CoordinatorLayout params carry the BottomSheetBehavior.
            view.post(new Runnable() {
                @Override
                public void run() {
                    View parent = (View) view.getParent();
                    BottomSheetBehavior behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) parent.getLayoutParams()).getBehavior();
                    // Peek height matches the view height, so a sheet height of 600 px shows all
                    // 600 px when collapsed.
                    if (behavior != null) behavior.setPeekHeight(getSheetHeight());
                }
            });
        }
    }

}
