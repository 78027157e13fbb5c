package com.synofen.app.ui.fragment;

import android.animation.Animator;
import android.view.View;

public class ScaleAnimatorListener implements Animator.AnimatorListener {

    public final ChatGiftsFragment fragment;
    public final View view;

    public ScaleAnimatorListener(ChatGiftsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view != null) {
            fragment.scaleEndCallback = new ScaleEndRunnable(this);
            view.postDelayed(fragment.scaleEndCallback, 200);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
