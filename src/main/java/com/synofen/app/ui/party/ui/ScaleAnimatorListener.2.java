package com.synofen.app.ui.party.ui;

import android.animation.Animator;
import android.view.View;

public class ScaleAnimatorListener implements Animator.AnimatorListener {
    public final VoiceGiftsFragment fragment;
    public final View view;

    public ScaleAnimatorListener(VoiceGiftsFragment voiceGiftsFragment, View view) {
        fragment = voiceGiftsFragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * The runnable is stored on the fragment before posting so cancelScaleAnimator can remove it.
     * Each finished cycle loops this way.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (view != null) {
            VoiceGiftsFragment.setRestartRunnable(fragment, new RestartScaleRunnable(this));
            view.postDelayed(VoiceGiftsFragment.getRestartRunnable(fragment), 200);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
