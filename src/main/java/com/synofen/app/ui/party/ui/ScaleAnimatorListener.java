package com.synofen.app.ui.party.ui;

import android.animation.Animator;
import android.view.View;

/**
 * Keeps the selected icon pulsing. Each end posts a restart 200 ms later and stores it in
 * fragment.pendingRestart, so cancelScaleAnimator can remove it.
 */
public class ScaleAnimatorListener implements Animator.AnimatorListener {
    public final MsgDialogGiftsFragment fragment;
    public final View view;

    public ScaleAnimatorListener(MsgDialogGiftsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // 动画开始时不需要处理
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // 动画结束时延迟200ms开始下一次动画
        if (view != null) {
            fragment.pendingRestart = new ScaleRestartRunnable(this);
            view.postDelayed(fragment.pendingRestart, 200);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // 动画取消时不需要处理
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // 不需要重复
    }
}
