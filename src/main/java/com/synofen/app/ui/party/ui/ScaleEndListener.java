/*
 * Keeps the selected-gift pulse going: when one run of the scale animation ends, it posts a
 * ScaleRestartRunnable on the view after 200 ms and stores it in the fragment's resetRunnable.
 * cancelScaleAnimator removes it from there. The start, cancel and repeat callbacks do nothing.
 */
package com.synofen.app.ui.party.ui;

import android.animation.Animator;
import android.view.View;

public class ScaleEndListener implements Animator.AnimatorListener {
    public final MsgDialogBackpackGiftsFragment fragment;//动画end后的重复动画延迟恢复
    public final View view;

    public ScaleEndListener(MsgDialogBackpackGiftsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view != null) {
            // Each end replaces resetRunnable, so only the latest pending restart can be removed.
            fragment.resetRunnable = new ScaleRestartRunnable(this);
            view.postDelayed(fragment.resetRunnable, 200);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
