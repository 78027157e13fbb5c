/*
 * Reports a finished thumb slide to the switch's listener, passing the target state held by the
 * ToggleRunnable that started the animation.
 */
package com.synofen.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
    private final ToggleRunnable toggleRunnable;

    AnimationEndListener(ToggleRunnable toggleRunnable) {
        this.toggleRunnable = toggleRunnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // shouldNotify is read when the slide ends, not when it began.
        if (toggleRunnable.switchView.listener != null && toggleRunnable.switchView.shouldNotify) {
            toggleRunnable.switchView.listener.onStateChanged(toggleRunnable.checked);
        }
    }

}
