/*
 * Animator listeners that turn a one-shot scale set into a repeating pulse. When the set ends, a
 * runnable is posted on the animated view to start it again 200 ms later. The outer listener
 * serves ChatGiftsFragment and stores the runnable in its scaleEndCallback field, so
 * cancelScaleAnimator can remove it. The nested listener does the same for HomepageGiftsFragment
 * through its setter and getter.
 */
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
        // With no view nothing is posted, so the pulse plays once and stops.
        if (view != null) {
            // Each end replaces the stored callback, so the fragment only holds the latest pending
            // restart.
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

    /**
     * Turns the one-shot grow-and-shrink set into a loop by posting a delayed restart.
     */
    public static class ForHomepageGifts implements Animator.AnimatorListener {

        public final HomepageGiftsFragment fragment;
        public final View view;

        public ForHomepageGifts(HomepageGiftsFragment fragment, View view) {
            super();
            this.fragment = fragment;
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Repeat the pulse after a short pause.
            if (view != null) {
                // Stored on the fragment so cancelScaleAnimator can remove it before it fires.
                fragment.setScaleRunnable(new ScaleResetRunnable(this));
                view.postDelayed(fragment.getScaleRunnable(), 200);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

    }
}
