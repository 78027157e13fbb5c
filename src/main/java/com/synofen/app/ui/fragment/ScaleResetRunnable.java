/*
 * Keeps the listener built for a pulse and, when run, starts the pulse again on that listener's
 * fragment and view through the static helper, doing nothing if the view is null.
 */
package com.synofen.app.ui.fragment;

// Restarts the pulse animation on the gift icon.
public class ScaleResetRunnable implements Runnable {

    public final ScaleAnimatorListener.ForHomepageGifts scaleAnimatorListener;

    public ScaleResetRunnable(ScaleAnimatorListener.ForHomepageGifts scaleAnimatorListener) {
        this.scaleAnimatorListener = scaleAnimatorListener;
    }

    @Override
    public void run() {
        if (scaleAnimatorListener.view != null) {
            HomepageGiftsFragment.startScaleAnimatorFor(scaleAnimatorListener.fragment, scaleAnimatorListener.view);
        }
    }

}
